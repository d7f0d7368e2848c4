/*
 * Result callback for a login request whose body is built by the caller. onResponse stores the
 * returned user and resume through DbUtils and creates the first notification. onFinish then puts
 * the intro view into the current login mode and goes home. onError resets application data and
 * closes the database before it reports the error.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.ResultCallback;

class LoginCallback implements ResultCallback {

    final LoginActivity activity;
    private final String loginBody;

    LoginCallback(LoginActivity activity, String loginBody) {
        this.activity = activity;
        this.loginBody = loginBody;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ErrorMode errorMode, int errorCode, String message) {
        // These run before the finishing check, so the data is reset and the database closed even when the
        // activity is already closing.
        LorbeVanApplication.getInstance().resetData();
        LorbeVanApplication.getInstance().closeDatabase();
        if (!activity.isFinishing()) {
            activity.introView.reset();
            activity.dismissLoading();
            activity.onError(errorMode, errorCode, message);
        }
    }

    @Override
    public void onResponse(String response) throws ResponseException {
        DbUtils.saveUserAndResume(activity.getApplicationContext(), response);
        DbUtils.createInitialNotification(activity.getApplicationContext());
    }

    @Override
    public String getRequestBody() {
        // The body is returned exactly as the caller passed it to the constructor.
        return loginBody;
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            activity.introView.setMode(activity.getLoginMode(), true);
            activity.goHome();
        } else {
            // If the activity is already finishing, goHome is skipped and the database is closed
            // instead, which matches the cleanup done in onError.
            LorbeVanApplication.getInstance().closeDatabase();
        }
    }
}
