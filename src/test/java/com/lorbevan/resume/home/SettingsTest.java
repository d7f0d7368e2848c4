/*
 * Covers the settings screen, feedback, logout, the about screen's update check and the data-file
 * services under Robolectric, against the test server and the files in its folder. setUp runs the
 * application's start-up and stores a logged-in user and resume, so each screen has a user to
 * show. Update tests write version.json into the server folder, call UpdateChecker and then run
 * the started UpdateService by hand through runUpdateCheck. Data tests run CopyService the same
 * way through copyDataFiles. Both services do their work through onHandleIntent on the test
 * thread, so their effects are in place when the call returns.
 */
package com.lorbevan.resume.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.ParagraphEditView;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.server.ServerTestBase;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.DataFileReader;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.SocialLoginHelper;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.UpdateChecker;

import com.lorbevan.resume.social.SocialLoginMode;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Settings, feedback, logout, update check and data files (J7, J47, J52-J55) against the stand-in server. */
public class SettingsTest extends ServerTestBase {
    @Before
    public void setUp() throws Exception {
        // Runs the application's start-up before any user data is written.
        LorbeVanApplication.getInstance().initializeApp();
        // The login response is stored as the signed-in user and resume, just as a real sign-in
        // leaves them.
        DbUtils.saveUserAndResume(ctx, call(ApiUrls.loginUrl(), account("settings-test", "Tester")).json);
    }

    @Test
    public void flippedSwitchIsUploadedOnBack() throws Exception {
        // The upload service is started and the looper idled so it is running before the switch
        // changes anything.
        provideUploadService();
        LorbeVanApplication.getInstance().startUploadService();
        shadowOf(Looper.getMainLooper()).idle();

        Activity setting = Robolectric.setupActivity(SettingActivity.class);
        // The push switch starts on, so one click turns it off.
        setting.findViewById(R.id.receivePushCell).findViewById(R.id.switcher).performClick();
        // Leaving the screen is what sends the changed settings up; the switch alone changes
        // nothing on the server.
        setting.onBackPressed();
        waitFor(() -> !SharedPrefs.getInstance(ctx).getBoolean("pref_key_setting_agree_receive_push", true));
        // Logging in again reads the user back from the server: notify is now 0 while findable,
        // untouched, stays 1.
        JSONObject user = login(account("settings-test", "Tester"));
        assertEquals(0, user.getInt("notify"));
        assertEquals(1, user.getInt("findable"));

        // J48: the résumé-sharing switch makes the résumé unfindable.
        setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.resumeShareCell).findViewById(R.id.switcher).performClick();
        setting.onBackPressed();
        waitFor(() -> !SharedPrefs.getInstance(ctx).getBoolean("pref_key_setting_agree_resume_foundable", true));
        // Only findable changes this time, now to 0.
        assertEquals(0, login(account("settings-test", "Tester")).getInt("findable"));
    }

    @Test
    public void logoutClearsUserAndOpensLogin() throws Exception {
        Activity setting = Robolectric.setupActivity(SettingActivity.class);
        // Logout asks first; nothing is cleared until the positive button is pressed.
        setting.findViewById(R.id.logoutView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.dialog_warn_logout),
                ((TextView) dialog.findViewById(R.id.messageView)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();

        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The existing login screen comes back with the new intent; what stood above it closes.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, ctx.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        assertTrue(setting.isFinishing());
        // The user id is gone from prefs, so the login screen will not skip to home.
        assertEquals("", SharedPrefs.getInstance(ctx).getString("pref_key_user_id", ""));
    }

    @Test
    public void accountInfoAboutAndFollowWeibo() throws Exception {
        // The saved Weibo user's screen name is what the settings header shows.
        SocialLoginHelper.saveWeiboUser(ctx, User.parse("{\"idstr\":\"42\",\"screen_name\":\"Weibo Tester\"}"));
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("Weibo Tester", ((TextView) setting.findViewById(R.id.userName)).getText().toString());
        // The cell handler is called with a null view, so it must act on the position alone: 0
        // opens About, 1 follows the official account.
        setting.onCellClick(null, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Not signed in with Weibo: the official account opens in the browser.
        setting.onCellClick(null, 1);
        Intent browser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString().contains("weibo.com"));
        // Signed in with Weibo and its token still valid: the follow goes through the Weibo API.
        SharedPrefs.getInstance(ctx).putInt("pref_keys_social_login_mode", SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO.ordinal());
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("weibo-token");
        token.setExpiresTime(System.currentTimeMillis() + 3600000);
        SocialLoginHelper.saveWeiboToken(ctx, token);
        setting.onCellClick(null, 1);
        // The follow answer is posted to the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.toast_follow_success), ShadowToast.getTextOfLatestToast());
        // With the API path taken, no browser is started.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void feedbackReachesServerAndEmptyIsRefused() throws Exception {
        final Activity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        ParagraphEditView paragraph = (ParagraphEditView) feedback.findViewById(R.id.paragraphView);
        // Saving with no text shows a toast and keeps the screen open.
        feedback.findViewById(R.id.actionSave).performClick();
        assertEquals(ctx.getString(R.string.toast_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        paragraph.setParagraphContent("Please add a dark theme");
        feedback.findViewById(R.id.actionSave).performClick();
        // The screen finishes only after the server has accepted the feedback.
        waitFor(feedback::isFinishing);
        assertEquals(ctx.getString(R.string.toast_feedback_send_success), ShadowToast.getTextOfLatestToast());
        // The server appends received feedback to feedback.txt in its folder as JSON.
        assertTrue(read(new File(folder.getRoot(), "feedback.txt")).contains("\"content\":\"Please add a dark theme\""));
    }

    @Test
    public void newerServerVersionShowsForcedOrOptionalDialog() throws Exception {
        copyDataFiles();
        // 2.0 as both minimum and newest version makes the check demand an update.
        writeVersion("2.0", "2.0", 1);
        Activity about = Robolectric.setupActivity(AboutActivity.class);
        Dialog dialog = runUpdateCheck(about, true);
        assertEquals(ctx.getString(R.string.update_message_force), message(dialog));
        // A forced update dialog cannot be dismissed with back or an outside tap.
        assertFalse(shadowOf(dialog).isCancelable());
        // The minimum version is kept in prefs so later starts can enforce it without asking the
        // server.
        assertEquals("2.0", SharedPrefs.getInstance(ctx).getString("pref_key_app_require", ""));
        // Quit leaves as the double-back exit does: RESULT_OK closes the login screen beneath.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(about.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
        // The next start shows the stored requirement's dialog and starts no check that adds another.
        about = Robolectric.setupActivity(AboutActivity.class);
        // With the stored requirement set, the check shows the forced dialog from prefs and starts
        // no UpdateService.
        UpdateChecker.checkUpdate(about);
        assertEquals(ctx.getString(R.string.update_message_force), message(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(ctx).getNextStartedService());

        // A 1.0 minimum and 1.1 newest, with the stored requirement cleared, lead to the optional
        // dialog, which can be dismissed.
        writeVersion("1.0", "1.1", 1);
        SharedPrefs.getInstance(ctx).putString("pref_key_app_require", "");
        dialog = runUpdateCheck(about, true);
        assertEquals(ctx.getString(R.string.update_message), message(dialog));
        assertTrue(shadowOf(dialog).isCancelable());
    }

    @Test
    public void newerDataVersionRewritesLocalFiles() throws Exception {
        copyDataFiles();
        // appTag 2 is newer than the tag written by the copied data, so the check downloads the
        // tag file again.
        writeVersion("1.0", "1.0", 2);
        Files.write(new File(folder.getRoot(), "tags_lorbevan.txt").toPath(),
                "{\"personality\":[\"Patient\"],\"hobby\":[\"Chess\"]}".getBytes("UTF-8"));
        Activity about = Robolectric.setupActivity(AboutActivity.class);
        runUpdateCheck(about, false);
        final String versionPath = StorageUtil.getFilePath("data_version.txt");
        // The local data_version file is rewritten only after the new data is in place, so its new
        // tag marks the end of the update.
        waitFor(() -> read(new File(versionPath)).contains("\"appTag\":2"));
        // The hobby list now holds only what the server's tags file held.
        assertEquals("[Chess]", DataFileReader.loadCache(StorageUtil.getTagsFilePath()).get("hobby").toString());
        // The industries file, not part of this update, still loads with a known entry.
        assertTrue(DataFileReader.loadList(StorageUtil.getFilePath("industries.txt")).contains("金融"));
    }

    @Test
    public void copyServicePutsTheFiveDataFilesInPlace() throws Exception {
        // Before any copy, all five data files are missing.
        assertEquals(5, StorageUtil.getMissingDataFiles().size());
        copyDataFiles();
        assertTrue(StorageUtil.getMissingDataFiles().isEmpty());
        // Each file loads through its own reader: cities as a picker map with a known key, certs
        // and tags as non-empty collections.
        assertTrue(DataFileReader.loadPicker(StorageUtil.getFilePath("cities.txt"), null).containsKey("热门城市"));
        assertFalse(DataFileReader.loadCerts(StorageUtil.getFilePath("certs.txt")).isEmpty());
        assertFalse(DataFileReader.loadCache(StorageUtil.getTagsFilePath()).isEmpty());
    }

    /** CopyService as HomeActivity starts it, with the list of missing files. */
    private void copyDataFiles() {
        // The cast needs getMissingDataFiles to return an ArrayList; any other List fails here
        // with a ClassCastException.
        Intent intent = new Intent(ctx, CopyService.class)
                .putStringArrayListExtra("intent_key_initial_value", (ArrayList<String>) StorageUtil.getMissingDataFiles());
        // create() attaches the service, then onHandleIntent runs the copy on the test thread, so
        // the files exist when this returns.
        Robolectric.buildService(CopyService.class, intent).create().get().onHandleIntent(intent);
    }

    /** UpdateChecker starts UpdateService, run here; returns the dialog the resumed screen then shows. */
    private Dialog runUpdateCheck(Activity activity, boolean dialogExpected) throws Exception {
        // The previous latest dialog is kept so the wait can tell when a new one has appeared.
        final Dialog before = ShadowDialog.getLatestDialog();
        UpdateChecker.checkUpdate(activity);
        // checkUpdate only starts UpdateService; the check itself runs in the lines that follow.
        Intent started = shadowOf(ctx).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, started).create();
        service.get().onHandleIntent(started);
        // The service is destroyed after one intent, as the system does with a finished
        // IntentService.
        service.destroy();
        if (dialogExpected) {
            // The dialog appears after the service's result reaches the screen, so it is polled
            // for.
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
        }
        // With no dialog expected, this is whatever dialog was latest before, possibly null.
        return ShadowDialog.getLatestDialog();
    }

    private void writeVersion(String require, String newest, int tag) throws Exception {
        // appIndustry and appCert stay at 1 in every call, so only the app versions and the tag
        // version vary between tests.
        String json = "{\"appRequireAndroid\":\"" + require + "\",\"appNewestAndroid\":\"" + newest
                + "\",\"appTag\":" + tag + ",\"appIndustry\":1,\"appCert\":1}";
        Files.write(new File(folder.getRoot(), "version.json").toPath(), json.getBytes("UTF-8"));
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.messageView)).getText().toString();
    }

    private static String read(File file) throws Exception {
        // A missing file reads as empty, so polls on it come out false instead of throwing.
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }
}
