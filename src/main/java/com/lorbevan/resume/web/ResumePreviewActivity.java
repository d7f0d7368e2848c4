/*
 * Shows the resume in a JavaScript-enabled WebView and lets the user switch its theme, share it or
 * deliver it. A share follows a fixed chain: a dialog listener calls shareAfterDelay, which runs
 * goShare on the page and, 500 ms later, shareResume through DelayedShareTask. shareResume
 * captures the WebView as a bitmap, restores the page with goNormal and hands the bitmap to
 * ScreenshotSaver, whose ShareResultListener then calls shareTo or shareScreenshot. Closing
 * reports a boolean result through finishWithResult.
 */
package com.lorbevan.resume.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.customviews.dialogs.IntRange;
import com.lorbevan.resume.customviews.dialogs.ShareDialog;
import com.lorbevan.resume.model.ActionItem;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.social.ScreenshotSaver;
import com.lorbevan.resume.social.WechatShareHelper;
import com.lorbevan.resume.social.WeiboShareHelper;
import com.lorbevan.resume.task.ResumeTask;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;

public class ResumePreviewActivity extends BaseToolbarActivity implements View.OnClickListener {

    WebView webView;

    RelativeLayout eventLayout;

    private TextView shareView;

    private TextView deliverView;

    FloatVideoLayout videoLayout;

    /**
     * Null until a resume is set; onOtherViewClick and onBackPressed check for it, and the
     * DELIVER_EMAIL case in shareTo dereferences it.
     */
    Resume resumeModel;

    private ResumePreviewLoadTask previewTask;

    /**
     * Built on a back press; a busy task is kept, so repeated presses do not replace it.
     */
    private ResumeTask exitSaveTask;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_resume_preview;
    }

    @Override
    protected void initContent(View layout) {
        webView = (WebView) layout.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ResumePreviewWebViewClient(this));
        webView.setWebChromeClient(new ResumePreviewChromeClient(this));
        webView.addJavascriptInterface(new PreviewJsBridge(this), "mowei");

        eventLayout = (RelativeLayout) findViewById(R.id.eventLayout);

        shareView = (TextView) findViewById(R.id.shareView);
        shareView.setOnClickListener(this);
        deliverView = (TextView) findViewById(R.id.deliverView);
        deliverView.setOnClickListener(this);

        videoLayout = (FloatVideoLayout) layout.findViewById(R.id.videoLayout);
    }

    @Override
    protected void initViews() {
        startPreviewTask();
    }

    @Override
    protected ArrayList getActionItems() {
        ArrayList actions = new ArrayList();
        actions.add(new ActionItem(R.id.actionStyle, R.drawable.ic_action_style));
        return actions;
    }

    @Override
    protected void onOtherViewClick(View view) {
        // Theme cycling waits until the preview task has finished loading and a resume exists. The
        // new theme is written to the model, then passed quoted to the page (for a theme named
        // dark: javascript:changeTheme('dark')), then applied to the video mask.
        if (previewTask != null && !previewTask.isLoading() && resumeModel != null) {
            String newTheme = JsonHelper.nextTheme(resumeModel.getTheme());
            resumeModel.setTheme(newTheme);
            runJs("changeTheme", "'" + newTheme + "'");
            videoLayout.setTheme(resumeModel.getTheme());
        }
    }

    @Override
    protected CharSequence getActionBarTitle() {
        return getResources().getString(R.string.resume_preview_title);
    }

    @Override
    public void onBackPressed() {
        // With a resume loaded, a back press does not finish directly; finishing is left to
        // PreviewCloseListener on the ResumeTask. Without a resume, the activity finishes with no
        // success result.
        if (resumeModel != null) {
            if (exitSaveTask == null || !exitSaveTask.isBusy()) {
                exitSaveTask = new ResumeTask(this, resumeModel);
                exitSaveTask.setDeleteCallback(new PreviewCloseListener(this));
            }
        } else {
            finishWithResult(false);
        }
    }

    @Override
    public void finish() {
        // Hides the video overlay before the activity finishes.
        videoLayout.setVisibility(View.INVISIBLE);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.shareView:
                showShareDialog();
                break;
            case R.id.deliverView:
                showDeliverDialog();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Used by ShareResultListener.onBitmapReady for Weibo, which shares the bitmap itself rather
     * than a saved file; WeiboShareCallback reports the outcome.
     */
    void shareScreenshot(Bitmap bitmap) {
        WeiboShareHelper social = new WeiboShareHelper(this);
        social.share(bitmap, null, new WeiboShareCallback(this));
    }

    /**
     * Draws the WebView's whole captured Picture into a new ARGB_8888 bitmap at 4 bytes per pixel,
     * so a 1080 x 5000 page needs about 21.6 MB. Returns null when createBitmap throws, as it does
     * for a zero width or height, or when memory runs out.
     */
    public Bitmap captureScreenshot() {
        Picture picture = webView.capturePicture();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            picture.draw(canvas);
        } catch (IllegalArgumentException e) {
            ToastUtils.printError(e);
        } catch (OutOfMemoryError e) {
            ToastUtils.logDebug("Obtain resume screenshot oom   " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Sends the saved screenshot file to the chosen target. WECHAT and DELIVER_WECHAT make the
     * same WeChat call with false, while FRIENDCYCLE passes true. Both email cases attach the file
     * as a file URI; DELIVER_EMAIL also formats the subject and text with the resume's basic name.
     */
    void shareTo(ShareType shareType, String screenshotPath) {
        switch (shareType) {
            case SHARE_TYPE_WEIBO:
                com.a.a.g.a(this, "forword_weibo");
                WeiboShareHelper weibo = new WeiboShareHelper(this);
                weibo.shareToWeiboApp(screenshotPath, null);
                break;
            case SHARE_TYPE_WECHAT:
                com.a.a.g.a(this, "forword_weixin");
                WechatShareHelper wechat = new WechatShareHelper(this);
                wechat.shareToWechat(false, screenshotPath, null);
                break;
            case SHARE_TYPE_FRIENDCYCLE:
                com.a.a.g.a(this, "forward_friendcycle");
                WechatShareHelper friendcycle = new WechatShareHelper(this);
                friendcycle.shareToWechat(true, screenshotPath, null);
                break;
            case SHARE_TYPE_EMAIL:
                com.a.a.g.a(this, "forword_email");
                String subject = getResources().getString(R.string.home_share_subject_default);
                String emailText = getResources().getString(R.string.home_share_text);
                Uri attachment = StorageUtil.toFileUri(screenshotPath);
                sendEmail(subject, emailText, attachment);
                break;
            case SHARE_TYPE_DELIVER_WECHAT:
                com.a.a.g.a(this, "deliver_weixin");
                WechatShareHelper share = new WechatShareHelper(this);
                share.shareToWechat(false, screenshotPath, null);
                break;
            case SHARE_TYPE_DELIVER_EMAIL:
                com.a.a.g.a(this, "deliver_email");
                String deliverSubject = getResources().getString(R.string.home_deliver_subject, resumeModel.getBasic().getName());
                String deliverText = getResources().getString(R.string.home_deliver_text, resumeModel.getBasic().getName());
                Uri deliverAttachment = StorageUtil.toFileUri(screenshotPath);
                sendEmail(deliverSubject, deliverText, deliverAttachment);
                break;
        }
    }

    /**
     * Runs from DelayedShareTask. The capture comes before goNormal, so the bitmap shows the page
     * as goShare left it. The flag given to ScreenshotSaver is the one DelayedShareTask passes,
     * which is shareAfterDelay's showLoading.
     */
    void shareResume(ShareType shareType, boolean needThank) {
        Bitmap bitmap = captureScreenshot();
        runJs("goNormal", "");
        ScreenshotSaver saver = new ScreenshotSaver(bitmap, needThank, StorageUtil.getResumeScreenshotPath());
        saver.startSave(new ShareResultListener(this, shareType));
    }

    /**
     * The page gets goShare with needThank as a JavaScript boolean literal, for example
     * goShare(true). A Handler on the calling thread's looper runs DelayedShareTask 500 ms later.
     */
    void shareAfterDelay(ShareType shareType, boolean needThank, boolean showLoading) {
        runJs("goShare", String.valueOf(needThank));
        Handler handler = new Handler();
        handler.postDelayed(new DelayedShareTask(this, shareType, showLoading), 500);
    }

    /**
     * Builds a javascript: URL and loads it in the WebView. param is inserted as it is, so string
     * arguments must carry their own quotes; when ValidUtils rejects param, only empty parentheses
     * are written.
     */
    void runJs(String function, String param) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(function);
        builder.append("(");
        if (ValidUtils.isValidString(param)) {
            builder.append(param);
        }
        builder.append(")");
        webView.loadUrl(builder.toString());
    }

    /**
     * Offers a chooser of apps that accept message/rfc822. When no such app exists,
     * ActivityNotFoundException is caught and a toast is shown.
     */
    void sendEmail(String subject, String emailText, Uri attachment) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
        try {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.home_share_send_email)));
        } catch (ActivityNotFoundException ex) {
            ToastUtils.printError(ex);
            ToastUtils.showCenterToast(this, R.string.toast_no_email_client);
        }
    }

    /**
     * Only true sets RESULT_OK with intent_key_result_value; false leaves the result unset, which
     * Android reports as RESULT_CANCELED.
     */
    void finishWithResult(boolean result) {
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_result_value", result);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Called from PreviewJsBridge on the WebView's thread. The launch is posted to the main thread.
     */
    void playIntroVideo(String videoUrl) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new VideoPreviewLauncher(this, videoUrl));
    }

    /**
     * onOtherViewClick checks this task's isLoading before it changes the theme.
     */
    private void startPreviewTask() {
        previewTask = new ResumePreviewLoadTask(this);
        previewTask.execute();
    }

    /**
     * Icon order must match SharePanelListener's positions: 0 Weibo, 1 friend circle, 2 WeChat, 3
     * email.
     */
    private void showShareDialog() {
        ShareDialog share = new ShareDialog(this);
        share.setTitleResource(R.string.dialog_title_share);
        ArrayList<IntRange> icons = new ArrayList();
        icons.add(new IntRange(R.drawable.share_item_weibo));
        icons.add(new IntRange(R.drawable.share_item_friendcycle));
        icons.add(new IntRange(R.drawable.share_item_wechat));
        icons.add(new IntRange(R.drawable.share_item_email));
        share.setShareTargets(R.array.share_array, icons, new SharePanelListener(this));
        share.show();
    }

    /**
     * Icon order must match DeliverPanelListener's positions: 0 WeChat, 1 email.
     */
    private void showDeliverDialog() {
        ShareDialog deliver = new ShareDialog(this, false);
        deliver.setTitleResource(R.string.dialog_title_deliver);
        ArrayList<IntRange> icons = new ArrayList();
        icons.add(new IntRange(R.drawable.share_item_wechat));
        icons.add(new IntRange(R.drawable.share_item_email));
        deliver.setShareTargets(R.array.deliver_array, icons, new DeliverPanelListener(this));
        deliver.show();
    }
}
