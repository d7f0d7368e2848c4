/*
 * Handles the version-check response for UpdateService. Through UpdateChecker, the parsed
 * AppVersionInfo decides whether a forced or optional update event is posted to the main thread,
 * and the required Android app version is stored in preferences in either case. A forced update
 * stops there. The other modes go on to checkDataVersion, which may start the data download.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.EventMode;
import com.lorbevan.resume.error.BaseRequestHandler;
import com.lorbevan.resume.error.JsonSerializable;
import com.lorbevan.resume.model2.AppVersionInfo;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.UpdateChecker;
import com.lorbevan.resume.util.UpdateMode;

class UpdateCallback extends BaseRequestHandler {
    final UpdateService service;

    UpdateCallback(UpdateService service) {
        this.service = service;
    }

    protected void onUpdateInfo(AppVersionInfo appVersionInfo) {
        // A null parse result does nothing: no preference is written, no event is posted and no
        // data check runs.
        if (appVersionInfo != null) {
            UpdateMode mode = UpdateChecker.getUpdateMode(service, appVersionInfo);

            SharedPrefs.getInstance(service).commitString("pref_key_app_require", appVersionInfo.getAppRequireAndroid());
            // Example: mode UPDATE posts EVENT_MODE_UPDATE and then still checks the data version,
            // and any mode other than the two named ones posts no event but also checks data.
            if (mode == UpdateMode.UPDATE_MODE_FORECE) {
                service.postUpdateEvent(EventMode.EVENT_MODE_FORCE_UPDATE);
            } else {
                if (mode == UpdateMode.UPDATE_MODE_UPDATE) {
                    service.postUpdateEvent(EventMode.EVENT_MODE_UPDATE);
                }
                service.checkDataVersion(appVersionInfo);
            }
        }
    }

    @Override
    protected void onParsed(JsonSerializable info) {
        onUpdateInfo((AppVersionInfo) info);
    }

    @Override
    public String getRequestBody() {
        //不需要传递数据
        return "";
    }

    protected AppVersionInfo createUpdateInfo() {
        return new AppVersionInfo();
    }

    @Override
    protected void onGenericError() {

    }

    @Override
    protected void onTokenExpired() {
        SharedPrefs.getInstance(service).commitBoolean("pref_key_token_expired", true);
    }

    @Override
    protected void onUserBlocked() {
        SharedPrefs.getInstance(service).commitBoolean("pref_key_account_ilegal", true);
    }

    @Override
    protected JsonSerializable createParser() {
        return createUpdateInfo();
    }
}
