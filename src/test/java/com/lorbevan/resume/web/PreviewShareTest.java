/*
 * Covers the résumé preview, theme switching, sharing and delivering, the Discover tab and the
 * rating page, against a server that the @Before step fills with one résumé carrying avatar and
 * intro video URLs. WebView is shadowed by PaintedWebView so a screenshot can be captured, and the
 * JavaScript bridges are called directly as page scripts would call them. openPreview, share and
 * lastStarted are the shared steps. The preview must be loaded and its page reported finished
 * before a share, and each share is read back from the queue of started activities.
 */
package com.lorbevan.resume.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.camera.PreviewMode;
import com.lorbevan.resume.camera.VideoPreviewActivity;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.customviews.dialogs.FinishResumeDialog;
import com.lorbevan.resume.home.HomeActivity;
import com.lorbevan.resume.home.LoginActivity;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.model2.WriteMode;
import com.lorbevan.resume.server.ServerTestBase;
import com.lorbevan.resume.social.WeiboShareActivity;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/** J32-J35 preview, themes, share and deliver; J45-J46 Discover and the rating page. */
@Config(shadows = PreviewShareTest.PaintedWebView.class)
public class PreviewShareTest extends ServerTestBase {
    /**
     * A small résumé with theme default, a name and two contact fields; its theme is where the
     * cycle checked in the preview test starts.
     */
    private static final String RESUME = "{\"theme\":\"default\",\"basic\":{\"name\":\"Ada Lovelace\"},"
            + "\"contact\":{\"mobile\":\"13800000000\",\"email\":\"ada@example.com\"}}";
    /**
     * The logged-in user's uid, used to build the rating links the Discover page must contain.
     */
    private String uid;

    /** Robolectric's WebView draws nothing; here the page comes out as a 720 x 1280 picture. */
    @Implements(WebView.class)
    public static class PaintedWebView extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            // Records one frame of that size filled with a single opaque colour; endRecording must
            // come before the picture is returned.
            picture.beginRecording(720, 1280).drawColor(0xFFFFFFFF);
            picture.endRecording();
            return picture;
        }
    }

    @Before
    public void logIn() throws Exception {
        // A dedicated account id, so the résumé uploaded below belongs to this uid.
        JSONObject user = login(account("preview-test", "Ada"));
        uid = user.getString("uid");
        // Both video URLs point at the server's media path through media().
        JSONObject resume = new JSONObject(RESUME).put("videoAvatarUrl", media("avatar.mp4")).put("videoIntroUrl", media("intro.mp4"));
        // Uploads the résumé with the uid and the token from the login reply.
        call(ApiUrls.updateResumeUrl(), new JSONObject().put("uid", uid).put("token", user.getString("token")).put("resume", resume).toString());
        // A second login returns the stored résumé, and saving that reply puts user and résumé in
        // the local database that the screens read.
        DbUtils.saveUserAndResume(ctx, call(ApiUrls.loginUrl(), account("preview-test", "Ada")).json);
    }

    @Test
    public void previewCarriesStoredResumeAndSavesThemeOnBack() throws Exception {
        ResumePreviewActivity preview = openPreview();
        // The page is loaded as data with a base URL, so it is read from the shadow's last
        // loadDataWithBaseURL record.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(preview.webView).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/resume/", page.baseUrl);
        String json = JsonHelper.resumeToJson(storedResume(), WriteMode.WRITE_MODE_REMOTE);
        // The stored résumé, serialised in remote mode, must appear verbatim as the page's resume
        // variable next to the changeTheme function.
        assertTrue(page.data.contains("var resume = " + json + ";") && page.data.contains("function changeTheme("));
        assertEquals(View.VISIBLE, preview.eventLayout.getVisibility());
        assertEquals(View.VISIBLE, preview.videoLayout.getVisibility());
        // The page's script calls the bridge on the WebView's own thread.
        Thread script = new Thread(() -> ((PreviewJsBridge) shadowOf(preview.webView).getJavascriptInterface("mowei")).playIntroVideo(media("intro.mp4")));
        script.start();
        // Joining ensures the bridge call has run before the main looper is idled, which then runs
        // whatever the bridge posted there.
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        // lastStarted skips any earlier intents, so this is the screen started by the bridge.
        assertEquals(media("intro.mp4"), lastStarted(preview).getStringExtra("intent_key_video_path"));
        View style = preview.findViewById(R.id.actionStyle);
        style.performClick();
        // Each tap moves to the next theme: default becomes dark, then dark becomes formal.
        assertEquals("javascript:changeTheme('dark')", shadowOf(preview.webView).getLastLoadedUrl());
        style.performClick();
        assertEquals("javascript:changeTheme('formal')", shadowOf(preview.webView).getLastLoadedUrl());
        preview.onBackPressed();
        waitFor(() -> preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Back saves the current theme, so the stored résumé now holds the last one chosen.
        assertEquals("formal", storedResume().getTheme());

        // Without an avatar video the theme cycles all the same, and the floating video stays hidden.
        Resume noVideo = storedResume();
        noVideo.setVideoAvatarUrl(null);
        // Writing the changed copy back means the next preview opens with no avatar video.
        DbUtils.updateResumeIfChanged(ctx, LorbeVanApplication.getInstance().getDaoSession(), noVideo);
        ResumePreviewActivity plain = openPreview();
        plain.findViewById(R.id.actionStyle).performClick();
        // Starting from formal, one tap wraps back to default, so the cycle runs default, dark,
        // formal.
        assertEquals("javascript:changeTheme('default')", shadowOf(plain.webView).getLastLoadedUrl());
        assertTrue(plain.videoLayout.getVisibility() != View.VISIBLE);
        plain.onBackPressed();
        waitFor(() -> plain.isFinishing());
        // Back again stores the wrapped theme.
        assertEquals("default", storedResume().getTheme());
    }

    @Test
    public void eachTargetGetsTheScreenshotAndText() throws Exception {
        WXAPIFactory.lastRequest = null;
        // Both lastRequest fields are static, so they are cleared first to keep an earlier request
        // from passing the checks.
        WeiboShareSDK.lastRequest = null;
        for (String app : new String[]{"com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Both packages are registered as installed with the package manager before the share
            // dialog is opened.
            shadowOf(ctx.getPackageManager()).installPackage(info);
        }
        ResumePreviewActivity preview = openPreview();
        String shot = StorageUtil.getResumeScreenshotPath();
        // Target 0 with the hide box checked starts the Weibo request, whose action and image path
        // are checked next.
        Intent sent = share(preview, R.id.shareView, 0, true);
        assertEquals(WeiboShareSDK.ACTION_SDK_REQ_ACTIVITY, sent.getAction());
        SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest;
        assertEquals(shot, weibo.multiMessage.imageObject.imagePath);
        assertTrue(weibo.multiMessage.textObject.text.length() > 0 && new File(shot).length() > 0);
        // Opening WeiboShareActivity with the sent intent completes that share, which the toast
        // confirms.
        Robolectric.buildActivity(WeiboShareActivity.class, sent).setup();
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        // Target 1 with the box unchecked sends the timeline scene; feeding the intent to
        // WXEntryActivity finishes it.
        Robolectric.buildActivity(WXEntryActivity.class, share(preview, R.id.shareView, 1, false)).setup();
        assertWechat(SendMessageToWX.Req.WXSceneTimeline, shot);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        // Target 2 sends the session scene.
        share(preview, R.id.shareView, 2, true);
        assertWechat(SendMessageToWX.Req.WXSceneSession, shot);
        // Target 3 is mail: the started intent wraps the mail intent in EXTRA_INTENT, with the
        // screenshot as a file stream.
        Intent mail = share(preview, R.id.shareView, 3, true).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("My résumé", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("file://" + shot, String.valueOf(mail.getParcelableExtra(Intent.EXTRA_STREAM)));
        // In the deliver dialog, target 1 is also mail but carries the résumé's name in subject
        // and text.
        mail = share(preview, R.id.deliverView, 1, false).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Résumé of Ada Lovelace", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Ada Lovelace"));
    }

    @Test
    public void homeShareBelow80PercentShowsFinishResumeDialog() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper lets the home screen finish what it posted during setup before
        // the tap.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.shareView).performClick();
        // With only the seeded name and contact fields, the share tap opens FinishResumeDialog and
        // starts no screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinishResumeDialog && shadowOf(home).getNextStartedActivity() == null);
    }

    @Test
    public void discoverShowsServerPageRoutesRateLinkAndLogsOutOn401() throws Exception {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        host.findViewById(R.id.discoverTab).performClick();
        WebView webView = (WebView) host.findViewById(R.id.webView);
        // The tab loads server HTML into the WebView as data, with the discover URL as base.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The rating link is the base URL plus rate/ and this user's uid.
        String rateUrl = ApiUrls.getBaseUrl() + "rate/" + uid;
        assertEquals(ApiUrls.discoverUrl(), page.baseUrl);
        assertTrue(page.data.contains(rateUrl));
        // true means the client handled the link itself by starting ResumeRatingActivity with the
        // link as its initial value.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, rateUrl));
        Intent rate = shadowOf(host).getNextStartedActivity();
        assertEquals(ResumeRatingActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(rateUrl, rate.getStringExtra("intent_key_initial_value"));
        // A link under r/ opens WebPageActivity instead.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ApiUrls.getBaseUrl() + "r/" + uid);
        assertEquals(WebPageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A link outside the server goes to an ACTION_VIEW intent.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
        // The rating page's script calls the bridge as the stand-in server's page does.
        ResumeRatingActivity rating = Robolectric.buildActivity(ResumeRatingActivity.class, rate).setup().get();
        assertEquals(rateUrl, shadowOf(rating.webView).getLastLoadedUrl());
        RatingJsBridge bridge = (RatingJsBridge) shadowOf(rating.webView).getJavascriptInterface("mowei");
        // Given a video URL and a theme, the bridge shows the floating video once the main looper
        // runs.
        bridge.initialize(media("avatar.mp4"), "dark");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rating.videoLayout.getVisibility());
        int top = ((RelativeLayout.LayoutParams) rating.videoLayout.getLayoutParams()).topMargin;
        rating.webView.scrollTo(0, 30);
        // The video follows the content: with a top margin of T, scrolling down by 30 makes it T -
        // 30.
        assertEquals(top - 30, ((RelativeLayout.LayoutParams) rating.videoLayout.getLayoutParams()).topMargin);
        // The page offers the rated résumé's intro video through the bridge.
        assertTrue(http("rate/" + uid, null).contains("mowei.playIntroVideo(&quot;" + media("intro.mp4").replace("/", "\\/") + "&quot;)"));
        bridge.playIntroVideo(media("intro.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = lastStarted(rating);
        assertEquals(VideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(media("intro.mp4"), video.getStringExtra("intent_key_video_path"));
        // The mode travels as its ordinal; the -1 default makes a missing extra fail the check.
        assertEquals(PreviewMode.PREVIEW_MODE_REMOTE.ordinal(), video.getIntExtra("intent_key_mode", -1));
        // A token the server no longer knows: 401, and the app logs out.
        SharedPrefs.getInstance(host).putString("pref_key_access_token", "expired");
        host.findViewById(R.id.resumeTab).performClick();
        // Switching away and back makes Discover load again with the new token.
        host.findViewById(R.id.discoverTab).performClick();
        waitFor(() -> host.isFinishing());
        // The screen finishes, and the next screen started is login.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private ResumePreviewActivity openPreview() throws Exception {
        ResumePreviewActivity preview = Robolectric.buildActivity(ResumePreviewActivity.class).setup().get();
        // The page loads asynchronously, so the wait precedes reporting it finished.
        waitFor(() -> shadowOf(preview.webView).getLastLoadDataWithBaseURL() != null);
        // What the WebView tells its client once the page has loaded.
        shadowOf(preview.webView).getWebViewClient().onPageFinished(preview.webView, "file:///android_asset/resume/");
        return preview;
    }

    /** Taps a target of the share (or deliver) dialog and returns the last screen the share starts. */
    private Intent share(ResumePreviewActivity preview, int button, int target, boolean hide) throws Exception {
        // Toasts are reset so each share checks only its own toast.
        ShadowToast.reset();
        preview.findViewById(button).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.optionView)).setChecked(hide);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // performItemClick gets the child, its position and an id all equal to target.
        grid.performItemClick(grid.getChildAt(target), target, target);
        // Only a share with hide set passes true to goShare; deliver passes false, so deliver with
        // hide false gives goShare(false).
        assertEquals("javascript:goShare(" + (hide && button == R.id.shareView) + ")", shadowOf(preview.webView).getLastLoadedUrl());
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        // Once a screen has started, the last URL must already be goNormal, returning the page to
        // its normal state.
        assertEquals("javascript:goNormal()", shadowOf(preview.webView).getLastLoadedUrl());
        return lastStarted(preview);
    }

    private static Intent lastStarted(Activity activity) {
        Intent last = null;
        // Drains the queue of started intents and keeps only the last, so earlier intents do not
        // leak into later reads.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private static void assertWechat(int scene, String shot) {
        // Reads the static request the WeChat SDK class kept from the last send.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        assertEquals(scene, req.scene);
        assertEquals(shot, ((WXImageObject) req.message.mediaObject).imagePath);
        assertEquals("My résumé", req.message.title);
    }

    private Resume storedResume() throws Exception {
        // Reads the résumé through the application's DAO session, the same one the screens save
        // to.
        return DbUtils.getResume(ctx, LorbeVanApplication.getInstance().getDaoSession());
    }

    private static String media(String name) {
        // Built from the current base URL, so the media URLs match this test's server port.
        return ApiUrls.getBaseUrl() + "media/" + name;
    }
}
