/*
 * Guide screen for the personal introduction: a text paragraph edited in IntroEditView plus an
 * optional intro video. Collapsing the editor copies its text into the resume, so prepareSave has
 * nothing left to do. The video area shows either an empty state with hints to view a sample, or a
 * thumbnail loaded through Universal Image Loader. Tapping the empty view or recapture opens the
 * recorder with request 129, and reupload opens VideoFinishActivity with request 137. A successful
 * result from either lands in handleCaptureResult, which swaps the resume's video and poster and
 * refreshes the thumbnail.
 */
package com.lorbevan.resume.modules.guide;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lorbevan.resume.R;
import com.lorbevan.resume.camera.FinishActionListener;
import com.lorbevan.resume.camera.MediaRecorderActivity;
import com.lorbevan.resume.camera.MediaThumbView;
import com.lorbevan.resume.camera.PreviewMode;
import com.lorbevan.resume.camera.VideoFinishActivity;
import com.lorbevan.resume.camera.VideoPreviewActivity;
import com.lorbevan.resume.customviews.IntroEditView;
import com.lorbevan.resume.customviews.cell.TimelineWatcher;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.task.VideoDeleteThread;
import com.lorbevan.resume.util.FileCacheUtils;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

/**
 * 个人介绍引导页面
 */
public class IntroGuideActivity extends BaseGuideActivity implements View.OnClickListener, FinishActionListener,
        TimelineWatcher {

    /**
     * Holds the introduction paragraph; this activity watches its edit state and reads its content
     * on collapse.
     */
    IntroEditView introEditView;

    /**
     * Shows either the empty capture prompt or the video thumbnail, and reports thumb, recapture
     * and reupload taps back through FinishActionListener.
     */
    private MediaThumbView thumbView;

    private ImageView arrowView;

    private TextView sampleView;

    private TextView sampleViewTip;

    private TextView saveText;

    private TextView cancelText;

    private void handleCaptureResult(Intent data) {
        // No valid path in the result means no new video reference: the local screenshot is shown
        // with the loading indicator and no caching, and the resume is left unchanged.
        String videoPath = data.getStringExtra("intent_key_result_value");
        if (!ValidUtils.isValidString(videoPath)) {
            showThumbnail(true, false, StorageUtil.getIntroScreenshotUri());
        } else {
            // 删除老的视频文件
            new VideoDeleteThread(resume.getVideoIntroUrl()).startDelete();

            // 更新新的视频文件路径
            resume.setVideoIntroUrl(videoPath);
            // Cleared first so a poster from the previous video never stays attached; it is set
            // again only if the result carries a poster path.
            resume.setVideoIntroPosterUrl(null);

            boolean needCache = true;
            String uri;
            String posterPath = data.getStringExtra("intent_key_result_value_extra");
            if (ValidUtils.isValidString(posterPath)) {
                resume.setVideoIntroPosterUrl(posterPath);
                // With a poster, the thumbnail loads from the poster path with a size suffix and
                // stays cacheable.
                uri = FileCacheUtils.appendSizeSuffix(posterPath, -1);
            } else {
                // Without a poster, the local screenshot is shown and caching is turned off for
                // it; this and the empty-path case are the only uncached loads.
                uri = StorageUtil.getIntroScreenshotUri();
                needCache = false;
            }
            showThumbnail(false, needCache, uri);
        }
    }

    /**
     * 显示视频文件的缩略图
     *
     * @param showLoading  是否显示等待条
     * @param resourceUri  截图的路径
     */
    private void showThumbnail(boolean showLoading, boolean needCache, String resourceUri) {
        // 显示视频截图(或者是默认图)
        thumbView.showThumbLayout();
        // showLoading is true for the local screenshot cases (empty-path result, or
        // StorageUtil.hasIntroVideo() on load) and false when a poster or remote URL is shown.
        thumbView.setUploading(showLoading);

        // view切换
        arrowView.setVisibility(View.INVISIBLE);
        sampleView.setVisibility(View.INVISIBLE);
        sampleViewTip.setVisibility(View.VISIBLE);

        // 是否缓存
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(needCache)
                .cacheInMemory(needCache)
                .showImageOnFail(R.drawable.icon_placeholder)
                .showImageOnLoading(R.drawable.icon_placeholder)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();

        ImageLoader.getInstance().displayImage(resourceUri,
                thumbView.getThumbView(), options);
    }

    private void cancelEdit() {
        // The discard prompt appears only when there are changes; otherwise stopEditing is called,
        // the same call Save uses, so an unchanged cancel and a Save end the edit the same way.
        if (introEditView.hasChanges()) {
            showDiscardDialog();
        } else {
            introEditView.stopEditing();
        }
    }

    /**
     * 显示丢弃修改确认对话框
     */
    private void showDiscardDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageResource(R.string.dialog_warn_cancel_edit_cell);
        // IntroDialogClickListener is given the activity to act on a confirmed discard; the
        // negative button has no listener and leaves editing open.
        dialog.setPositiveButton(R.string.dialog_default_positive_string, new IntroDialogClickListener(this));
        dialog.setNegativeButton(R.string.dialog_default_negative_string, null);
        dialog.show();
    }

    /**
     * 预览示例视频
     */
    private void previewSampleVideo() {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("intent_key_video_path",
                StorageUtil.getResourceUri(this, "/raw/samplevideo_intro"));
        // The mode travels as its ordinal int, so the order of PreviewMode constants must match
        // what VideoPreviewActivity expects.
        intent.putExtra("intent_key_mode", PreviewMode.PREVIEW_MODE_SAMPLE.ordinal());
        intent.putExtra("intent_key_from_where", 30000L);
        startActivity(intent);
        // Zero animation resources turn off the transition for the preview.
        overridePendingTransition(0, 0);
    }

    /**
     * 开始录制短视频
     */
    private void startVideoCapture() {
        // 是否支持短视频拍摄
        SharedPrefs prefs = SharedPrefs.getInstance(this);
        // Capture is allowed only when the stored CPU flag is true; if the preference is missing
        // the default false shows the unsupported toast.
        if (prefs.getBoolean("pref_key_is_armv7_cpu", false)) {
            // 是否有sdcard
            if (StorageUtil.isStorageAvailable()) {
                Intent intent = new Intent(this, MediaRecorderActivity.class);
                intent.putExtra("intent_key_initial_value", true);
                // Request code 129 must match the case in onActivityResult for the result to reach
                // handleCaptureResult.
                startActivityForResult(intent, 129);
            } else {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessageResource(R.string.dialog_warn_sdcard_not_available);
                dialog.setPositiveButton(R.string.common_ok, null);
                dialog.show();
            }
        } else {
            ToastUtils.showCenterToast(IntroGuideActivity.this, R.string.toast_not_support_video_capture);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_intro_guide;
    }

    @Override
    public void onContentExpanded() {
        saveText.setVisibility(View.VISIBLE);
        saveIcon.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Read once at setup; it only picks which empty icon the thumbnail view shows, with male
        // as the default.
        boolean isMale = SharedPrefs.getInstance(this).getBoolean("pref_key_is_male", true);

        // 保存、取消
        saveText = (TextView) findViewById(R.id.saveText);
        saveText.setOnClickListener(this);

        cancelText = (TextView) findViewById(R.id.cancelText);
        cancelText.setOnClickListener(this);

        // 输入框
        introEditView = (IntroEditView) findViewById(R.id.introEditView);
        introEditView.setEditStateWatcher(this);

        // 缩略图
        thumbView = (MediaThumbView) findViewById(R.id.introThumbView);
        thumbView.setEmptyIcon(isMale);
        thumbView.setMediaClickListener(this);

        // 录制视频的提示：箭头
        arrowView = (ImageView) findViewById(R.id.arrow);

        // 录制视频的提示：查看示例视频
        sampleView = (TextView) findViewById(R.id.sampleView);
        sampleView.setOnClickListener(this);

        sampleViewTip = (TextView) findViewById(R.id.sampleViewTip);
        sampleViewTip.setOnClickListener(this);
    }

    @Override
    public void onContentCollapsed() {
        saveText.setVisibility(View.GONE);
        saveIcon.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);

        // Collapsing is where the edited text reaches the resume, which is why prepareSave is
        // empty; text still open in the editor is not in the resume until this runs.
        resume.setIntroduction(introEditView.getContent());
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_module_intro;
    }

    @Override
    protected int getTitleIconRes() {
        return R.drawable.module_icon_intro;
    }

    @Override
    protected void onResumeLoaded() {
        // An empty or invalid introduction shows the editor's empty view instead of setting blank
        // content.
        if (ValidUtils.isValidString(resume.getIntroduction())) {
            introEditView.setContent(resume.getIntroduction());
        } else {
            introEditView.showEmptyView();
        }

        // 视频
        if (StorageUtil.hasIntroVideo()) {
            showThumbnail(true, false, StorageUtil.getIntroScreenshotUri());
        } else if (ValidUtils.isValidString(resume.getVideoIntroUrl())) {
            showThumbnail(false, true, resume.getVideoIntroPosterUrl());
        } else {
            thumbView.showEmptyView();
            arrowView.setVisibility(View.VISIBLE);
            sampleView.setVisibility(View.VISIBLE);
            sampleViewTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean onSaved() {
        // Unlike the list guides, the whole resume is passed to JsonHelper to decide the result.
        return JsonHelper.needIntroGuide(this, resume);
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_intro_guide";
    }

    @Override
    protected void prepareSave() {
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_INTRO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled capture or reupload leaves the
        // resume and thumbnail as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Recorder (129) and reupload (137) results carry the same extras and share one
                // handler.
                case 129:
                    handleCaptureResult(data);
                    break;

                case 137:
                    handleCaptureResult(data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back during paragraph editing goes through cancelEdit, so changes prompt before any
        // exit.
        if (introEditView.isParagraphEditing()) {
            cancelEdit();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveText:
                introEditView.stopEditing();
                break;

            case R.id.cancelText:
                cancelEdit();
                break;

            // Both the sample link and the tip open the same sample preview.
            case R.id.sampleView:
            case R.id.sampleViewTip:
                previewSampleVideo();
                break;
        }
    }

    /**
     * Required by TimelineWatcher; no action is needed at edit start or end.
     */
    @Override
    public void onEditStart(View v) {

    }

    @Override
    public void onEditEnd(View v) {

    }

    /**
     * interface: FinishActionListener
     */
    @Override
    public void onThumbClick(View v) {
        // The empty view starts a new capture; the thumbnail layout opens a preview of the current
        // video.
        if (v.getId() == R.id.emptyView) {
            startVideoCapture();
        } else if (v.getId() == R.id.thumbLayout) {
            Intent intent = new Intent(IntroGuideActivity.this, VideoPreviewActivity.class);

            String videoPath;
            PreviewMode mode;

            // 本地录制视频
            if (thumbView.isReuploadVisible()) {
                videoPath = StorageUtil.getIntroVideoPath();
                mode = PreviewMode.PREVIEW_MODE_LOCAL;
            } else if (StorageUtil.hasVideoFile(resume.getVideoIntroUrl())) {
                videoPath = StorageUtil.getVideoFilePath(resume.getVideoIntroUrl());
                mode = PreviewMode.PREVIEW_MODE_LOCAL;
            } else {
                videoPath = resume.getVideoIntroUrl();
                mode = PreviewMode.PREVIEW_MODE_REMOTE;
            }

            intent.putExtra("intent_key_video_path", videoPath);
            // Sent as an ordinal, the same encoding previewSampleVideo uses.
            intent.putExtra("intent_key_mode", mode.ordinal());
            startActivity(intent);
        }
    }

    @Override
    public void onRecaptureClick(View v) {
        // Recapture goes through the same CPU-flag and storage checks as the first capture.
        startVideoCapture();
    }

    @Override
    public void onReuploadClick(View v) {
        Intent intent = new Intent(IntroGuideActivity.this, VideoFinishActivity.class);
        intent.putExtra("intent_key_video_path", StorageUtil.getIntroVideoPath());
        intent.putExtra("intent_key_initial_key", false);
        intent.putExtra("intent_key_from_where", 95);
        // Request 137 returns through onActivityResult to handleCaptureResult like a fresh
        // recording.
        startActivityForResult(intent, 137);
    }
}
