/*
 * Sends an upload-setting command first with a token the server never issued, then for a blocked
 * account, and waits for each case's preference flag. In the first case it also opens a fresh
 * screen, confirms the quit dialog that appears, and checks that the next screen is login and the
 * stored user id is cleared.
 */
package com.lorbevan.resume.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.home.AboutActivity;
import com.lorbevan.resume.home.LoginActivity;
import com.lorbevan.resume.home.ServiceCommand;
import com.lorbevan.resume.home.UploadBinder;
import com.lorbevan.resume.home.UploadParams;
import com.lorbevan.resume.home.UploadService;
import com.lorbevan.resume.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 10004 and 10007 replies to an upload raise the flags that the base activities turn into the quit dialog (J8). */
public class ServerLogoutTest extends ServerTestBase {

    @Test
    public void expiredTokenAndBlockedAccountRaiseTheForcedLogoutFlags() throws Exception {
        JSONObject user = login(account("wx1", "Ann"));
        LorbeVanApplication.getInstance().initializeApp();
        final SharedPrefs prefs = SharedPrefs.getInstance(ctx);
        // A token the server never issued, so the next upload is refused.
        prefs.commitString("pref_key_access_token", "stale");
        // The binder wraps a service built by Robolectric, so commands run on it without any
        // bindService call.
        UploadBinder binder = new UploadBinder(Robolectric.buildService(UploadService.class).create().get());
        binder.runCommand(ServiceCommand.SERVICE_COMMAND_UPLOAD_SETTING, new UploadParams(true, false));
        // The wait ends only once the refused upload has set the expired-token flag.
        waitFor(() -> prefs.getBoolean("pref_key_token_expired", false));
        // Any base screen on resume then shows the quit dialog, whose button logs out.
        Activity screen = Robolectric.setupActivity(AboutActivity.class);
        // The dialog comes from the flag set above, shown as the screen resumes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.accesstoken_expired),
                ((TextView) dialog.findViewById(R.id.messageView)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears the stored user id, so the account logs in again for a fresh uid and
        // token for the second case.
        assertEquals("", prefs.getString("pref_key_user_id", ""));
        user = login(account("wx1", "Ann"));

        prefs.commitString("pref_key_access_token", user.getString("token"));
        // Blocks this uid through the server's admin path before the same upload command is
        // repeated.
        http("admin/block", "{\"uid\":\"" + user.getString("uid") + "\"}");
        binder.runCommand(ServiceCommand.SERVICE_COMMAND_UPLOAD_SETTING, new UploadParams(true, false));
        // The second case is checked only through its own flag, with no screen opened.
        waitFor(() -> prefs.getBoolean("pref_key_account_ilegal", false));
    }
}
