/*
 * Exercises LoginActivity's sign-in buttons under Robolectric, with the Weibo, WeChat and QQ SDK
 * classes answering from static fields such as SsoHandler.answer, SsoHandler.accountUid and
 * Tencent.accountOpenId, and the test server issuing sessions. Each successful path ends in
 * assertHomeOpened, which polls for the started HomeActivity and then checks the user id, token,
 * login mode and name written to SharedPrefs. Other tests cover a stored session skipping the
 * screen, the intro pager's timed paging, a cancelled sign-in, a blocked account, a missing WeChat
 * app, the privacy page, the host picker and the offline warning. Because SsoHandler.answer is
 * static and outlives each test, tearDown puts it back.
 */
package com.lorbevan.resume.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.server.ServerTestBase;
import com.lorbevan.resume.social.SocialLoginMode;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.web.WebPageActivity;
import com.lorbevan.resume.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in from the login screen's own buttons through the SDK stand-ins and the stand-in server (J1-J6, J10, J57). */
public class LoginTest extends ServerTestBase {

    @After
    public void tearDown() {
        // A test that sets a cancel answer would otherwise leave every later Weibo sign-in
        // cancelled.
        SsoHandler.answer = 0;
    }

    @Test
    public void weiboSignInOpensHome() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.weiboLogin).performClick();
        // The stored name is built from the Weibo account uid with a weibo_ prefix.
        assertHomeOpened(login, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO, "weibo_" + SsoHandler.accountUid);
    }

    @Test
    public void wechatSignInOpensHome() throws Exception {
        // Without the WeChat package installed, the button shows the install dialog instead of
        // starting the SDK flow.
        installWechat();
        Intent first = null;
        String uid = null;
        // Signed out and in again: the same WeChat account reaches the same user.
        for (int i = 0; i < 2; i++) {
            Activity login = Robolectric.setupActivity(LoginActivity.class);
            login.findViewById(R.id.wechatLogin).performClick();
            // The click starts WXEntryActivity with the SDK's response in the intent; building
            // that activity from it delivers the response, and the entry screen finishes at once.
            Intent entry = shadowOf(login).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
            Activity wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
            assertTrue(wx.isFinishing());
            // No name is checked here, so null skips that assertion.
            assertHomeOpened(login, SocialLoginMode.SOCIAL_LOGIN_MODE_WECHAT, null);
            String signedIn = SharedPrefs.getInstance(ctx).getString("pref_key_user_id", "");
            // The first pass records whatever id the server gave; the second pass must get the
            // same id for the same account.
            assertEquals(uid == null ? signedIn : uid, signedIn);
            uid = signedIn;
            // Only the first pass's intent is kept, so it can be replayed after its code has been
            // used.
            first = first == null ? entry : first;
            // Clearing the session is needed, or the next LoginActivity would skip straight to
            // home.
            signOut();
        }
        // The first sign-in's code, handed over again, buys no second token.
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.wechatLogin).performClick();
        // The fresh entry intent is consumed and dropped; the first sign-in's intent is delivered
        // instead.
        shadowOf(login).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, first).setup();
        waitFor(() -> ctx.getString(R.string.get_wechat_accesstoken_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the user on the login screen, so no activity is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void qqSignInOpensHome() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.qqLogin).performClick();
        // The stored name is qq_ plus the first eight characters of the QQ open id.
        assertHomeOpened(login, SocialLoginMode.SOCIAL_LOGIN_MODE_QQ, "qq_" + Tencent.accountOpenId.substring(0, 8));
    }

    @Test
    public void storedSessionGoesStraightHome() {
        // Both an id and a token must be present for the screen to go straight home; the values
        // themselves are arbitrary.
        SharedPrefs.getInstance(ctx).putString("pref_key_user_id", "100001");
        SharedPrefs.getInstance(ctx).putString("pref_key_access_token", "t0k3n");
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introAdvancesEveryThreeSeconds() {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        ViewPager pager = (ViewPager) login.findViewById(R.id.viewPager);
        ViewGroup dots = (ViewGroup) login.findViewById(R.id.pageControl);
        // The intro starts at item 1000, and the dot for an item is item % 4, so item 1000 lights
        // dot 0.
        assertEquals(1000, pager.getCurrentItem());
        for (int page = 1001; page <= 1002; page++) {
            // 3100 ms is just past the three-second interval, so exactly one advance happens per
            // loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertEquals(page, pager.getCurrentItem());
            // For page 1001, dot 1 (current) must differ from dot 2 (not current), showing the
            // highlight followed the page.
            assertNotSame(((ImageView) dots.getChildAt(page % 4)).getDrawable(),
                    ((ImageView) dots.getChildAt((page + 1) % 4)).getDrawable());
            // Two frames end the smooth scroll; the settled pager queues the next page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            login.getWindow().getDecorView().draw(new Canvas());
            login.getWindow().getDecorView().draw(new Canvas());
            // Runs the advance that the settled pager queued, so the next loop can count one more
            // page.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cancelledSignInResumesIntroWithoutLogin() {
        // An answer of 1 makes SsoHandler report a cancelled authorization.
        SsoHandler.answer = 1;
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        ViewPager pager = (ViewPager) login.findViewById(R.id.viewPager);
        login.findViewById(R.id.weiboLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.toast_auth_canceled), ShadowToast.getTextOfLatestToast());
        // After the cancel, the intro's timer must resume: 1000 moves to 1001 after 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1001, pager.getCurrentItem());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A cancelled sign-in writes no user id.
        assertEquals("", SharedPrefs.getInstance(ctx).getString("pref_key_user_id", ""));
    }

    @Test
    public void blockedAccountStaysOnLogin() throws Exception {
        Activity first = Robolectric.setupActivity(LoginActivity.class);
        first.findViewById(R.id.weiboLogin).performClick();
        // The first sign-in creates the account on the server, so its uid exists to block.
        assertHomeOpened(first, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO, null);
        String uid = SharedPrefs.getInstance(ctx).getString("pref_key_user_id", "");
        http("admin/block", "{\"uid\":\"" + uid + "\"}");
        // Signed out so that the next login screen shows its buttons instead of going home.
        signOut();

        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.weiboLogin).performClick();
        // Polled because the server's refusal arrives after the click returns.
        waitFor(() -> ctx.getString(R.string.account_ilegal).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refusal must leave no token stored, or a later start would skip the login screen.
        assertEquals("", SharedPrefs.getInstance(ctx).getString("pref_key_access_token", ""));
    }

    @Test
    public void wechatMissingOffersTheStore() {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // No WeChat package is installed in this test, so the click shows the install dialog.
        login.findViewById(R.id.wechatLogin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.install_wechat_message), message(dialog));
        // The positive button sends the user to the app store page for the WeChat package.
        dialog.findViewById(R.id.positiveButton).performClick();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.tencent.mm", store.getDataString());
    }

    @Test
    public void privacyTextOpensBundledPage() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.privacyText).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("intent_key_initial_value");
        // The privacy page is loaded from the app's bundled assets, not from the server.
        assertEquals("file:///android_asset/privacy.html", url);
        Activity web = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        // The WebView must have been asked to load the exact URL the intent carried.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void longPressPicksServerHost() {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // A long press on the QQ button opens the host list; item 0 is picked.
        login.findViewById(R.id.qqLogin).performLongClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogList);
        shadowOf(list).performItemClick(0);
        assertEquals("http://cv.test.example/", SharedPrefs.getInstance(ctx).getString("pref_key_host", ""));
        // ApiUrls builds its URLs from the stored host, so the choice takes effect at once.
        assertEquals("http://cv.test.example/api/login", ApiUrls.loginUrl());
    }

    @Test
    public void noNetworkShowsWarning() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app treats as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals(ctx.getString(R.string.dialog_warn_no_network), message(ShadowDialog.getLatestDialog()));
    }

    /** The session gone, the server host kept. */
    private void signOut() {
        // clearAll also drops the host, so it is written back to keep later calls on the test
        // server.
        SharedPrefs.getInstance(ctx).clearAll();
        SharedPrefs.getInstance(ctx).putString("pref_key_host", base);
    }

    private void installWechat() {
        // Only a package entry with WeChat's package name is needed for the login screen to treat
        // WeChat as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.messageView)).getText().toString();
    }

    /** Waits for the login screen to open home, then checks the stored session. */
    private void assertHomeOpened(Activity login, SocialLoginMode mode, String name) throws Exception {
        // peek leaves the intent in place so the next line can take it; polled because sign-in
        // finishes after the click returns.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPrefs prefs = SharedPrefs.getInstance(ctx);
        // The server's user ids are all digits, so a non-numeric value means the session came from
        // somewhere else.
        assertTrue(prefs.getString("pref_key_user_id", "").matches("\\d+"));
        assertTrue(prefs.getString("pref_key_access_token", "").length() > 0);
        // The login mode is stored as the enum's ordinal, and -1 means none was stored.
        assertEquals(mode.ordinal(), prefs.getInt("pref_keys_social_login_mode", -1));
        if (name != null) {
            assertEquals(name, prefs.getString("pref_key_setting_user_name", ""));
        }
    }
}
