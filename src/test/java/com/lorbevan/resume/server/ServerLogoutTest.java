package com.lorbevan.resume.server;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.home.ServiceCommand;
import com.lorbevan.resume.home.UploadBinder;
import com.lorbevan.resume.home.UploadParams;
import com.lorbevan.resume.home.UploadService;
import com.lorbevan.resume.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** 10004 and 10007 replies to an upload raise the flags the base activities turn into the quit dialog. */
@Config(application = LorbeVanApplication.class)
public class ServerLogoutTest extends ServerTestBase {

    @Test
    public void expiredTokenAndBlockedAccountRaiseTheForcedLogoutFlags() throws Exception {
        JSONObject user = login("{\"openid\":\"wx1\"}");
        final SharedPrefs prefs = SharedPrefs.getInstance(ctx);
        prefs.putString2("pref_key_access_token", "stale");
        UploadBinder binder = new UploadBinder(Robolectric.buildService(UploadService.class).create().get());
        binder.runCommand(ServiceCommand.SERVICE_COMMAND_UPLOAD_SETTING, new UploadParams(true, false));
        await(() -> prefs.getBoolean("pref_key_token_expired", false));

        prefs.putString2("pref_key_access_token", user.getString("token"));
        http("POST", base + "admin/block", "application/json", "{\"uid\":\"" + user.getString("uid") + "\"}");
        binder.runCommand(ServiceCommand.SERVICE_COMMAND_UPLOAD_SETTING, new UploadParams(true, false));
        await(() -> prefs.getBoolean("pref_key_account_ilegal", false));
    }
}
