/*
 * Guide step for the resume avatar: a photo and a video introduction, each shown in a
 * MediaPreviewView. Tapping the photo opens a source list. The chosen image comes back through
 * onActivityResult to be cropped square, shown from the crop file and uploaded. Tapping the video
 * starts the recorder, whose result updates the resume's video fields and preview. onResumeLoaded
 * shows local crop or video files first, then the inherited resume's URLs.
 */
package com.lorbevan.resume.modules.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lorbevan.resume.R;
import com.lorbevan.resume.camera.FinishActionListener;
import com.lorbevan.resume.camera.MediaPreviewView;
import com.lorbevan.resume.camera.MediaRecorderActivity;
import com.lorbevan.resume.camera.PreviewMode;
import com.lorbevan.resume.camera.VideoFinishActivity;
import com.lorbevan.resume.camera.VideoPreviewActivity;
import com.lorbevan.resume.cropper.CropIntentBuilder;
import com.lorbevan.resume.customviews.dialogs.ListDialog;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.error.MediaType;
import com.lorbevan.resume.error.UploadTask;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.task.VideoDeleteThread;
import com.lorbevan.resume.util.FileCacheUtils;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.io.File;

/**
 * 头像引导页
 *
 */
public class AvatarGuideActivity extends BaseGuideActivity implements View.OnClickListener,
        FinishActionListener {

    private TextView tipView;

    private TextView sampleView;

    /**
     * 上传
     */
    private UploadTask uploader;

    /**
     * 是否是男生
     */
    private boolean male;

    MediaPreviewView avatarView;

    private MediaPreviewView avatarVideoView;

    /**
     * Read back when request 104 returns OK and passed to cropImage, so it must be set before that
     * activity starts; that result ignores the returned intent's data.
     */
    Uri pendingUri;

    /**
     * Handles results from the recorder (125) and the video finish screen (129). A non-empty path
     * becomes the resume's video avatar: the previous video URL goes to a VideoDeleteThread, the
     * poster is reset and set again only if a thumbnail came back, and the video plays without a
     * mask. An empty path falls back to the local avatar video file with the mask shown.
     */
    private void applyResultIntent(Intent intent) {
        tipView.setVisibility(View.INVISIBLE);
        String videoPath = intent.getStringExtra("intent_key_result_value");
        if (ValidUtils.isValidString(videoPath)) {
            // delete previous avatar video
            new VideoDeleteThread(resume.getVideoAvatarUrl()).startDelete();

            // save resume
            resume.setVideoAvatarUrl(videoPath);
            // The poster is cleared first so that a result without a thumbnail does not keep the
            // previous video's poster.
            resume.setVideoAvatarPosterUrl(null);

            String videoThumb = intent.getStringExtra(
                    "intent_key_result_value_extra");
            if (ValidUtils.isValidString(videoThumb)) {
                resume.setVideoAvatarPosterUrl(videoThumb);
            }

            playVideo(videoPath, videoThumb);
            avatarVideoView.setMaskVisible(false);
        } else {
            avatarVideoView.setVideoPath(StorageUtil.getAvatarVideoPath());
            avatarVideoView.setMaskVisible(true);
        }
        avatarVideoView.setTipVisible(true);
    }

    /**
     * Plays a local copy when StorageUtil has one for that URL and streams the URL otherwise; an
     * empty URL leaves the view untouched.
     */
    private void playVideo(String videoUrl, String thumbUrl) {
        if (ValidUtils.isValidString(videoUrl)) {
            if (StorageUtil.hasVideoFile(videoUrl)) {
                avatarVideoView.setVideoPath(StorageUtil.getVideoFilePath(videoUrl));
            } else {
                avatarVideoView.setVideoUrl(videoUrl);
            }
            avatarVideoView.setTipVisible(true);
        }
    }

    /**
     * Shows an image in avatarView's thumbnail, with a placeholder while loading and on failure.
     * avatarSize goes to FileCacheUtils.appendSizeSuffix: callers pass -1 for the local crop file
     * and the view's thumb size for the resume photo URL. isOnDisk turns disk caching on or off,
     * and it is off for the local crop.
     */
    final void showAvatar(boolean maskVisible, boolean isOnDisk,
                          String uri, int avatarSize) {
        avatarView.showThumb();
        avatarView.setTipVisible(true);
        avatarView.setMaskVisible(maskVisible);

        String avatarUrl = FileCacheUtils.appendSizeSuffix(uri, avatarSize);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(isOnDisk)
                .showImageOnFail(R.drawable.icon_placeholder)
                .showImageOnLoading(R.drawable.icon_placeholder)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        ImageLoader.getInstance().displayImage(avatarUrl,
                avatarView.getThumbView(), options);
    }

    private void onCropResult(Uri uri) {
        // 图像裁剪和上传
        tipView.setVisibility(View.INVISIBLE);
        showAvatar(false, false, StorageUtil.getAvatarCropUri(), -1);
        uploadAvatar();
    }

    /**
     * Each upload gets a timestamp id and replaces the uploader field, which onDestroy cancels if
     * it is still running. The crop path must already hold the cropped image, as it does after a
     * crop result or a retry.
     */
    private void uploadAvatar() {
        String uniqueId = StorageUtil.getTimestamp();
        uploader = new UploadTask(this,
                StorageUtil.getAvatarCropPath(), uniqueId, MediaType.MEDIA_TYPE_IMAGE);
        uploader.upload(new AvatarUploadCallback(this));
    }

    private void openSamplePreview() {
        Intent videoIntent = new Intent(this, VideoPreviewActivity.class);
        videoIntent.putExtra("intent_key_video_path",
                StorageUtil.getResourceUri(this, "/raw/samplevideo_avatar"));
        videoIntent.putExtra("intent_key_mode", PreviewMode.PREVIEW_MODE_SAMPLE.ordinal());
        videoIntent.putExtra("intent_key_from_where", 3000L);
        startActivity(videoIntent);
        // Passing zero for both animations turns off the transition into the preview.
        overridePendingTransition(0, 0);
    }

    /**
     * Recording is offered only when the stored CPU flag is true (default false) and storage is
     * available; otherwise a dialog or a toast is shown. The recorder's result returns under
     * request code 125.
     */
    private void recordVideo() {
        if (SharedPrefs.getInstance(this).getBoolean(
                "pref_key_is_armv7_cpu", false)) {
            if (StorageUtil.isStorageAvailable()) {
                Intent recordIntent = new Intent(this, MediaRecorderActivity.class);
                startActivityForResult(recordIntent, 125);
            } else {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessageResource(R.string.dialog_warn_sdcard_not_available);
                dialog.setPositiveButton(R.string.common_ok, null);
                dialog.show();
            }
        } else {
            ToastUtils.showCenterToast(this, R.string.toast_not_support_video_capture);
        }
    }

    private void showEditOptions() {
        ListDialog dialog = new ListDialog(this);
        dialog.setTitleResource(R.string.dialog_choose_default_title);
        // The picked option goes to ImageSourcePicker, which is given this activity.
        dialog.setItemsFromResource(R.array.avatar_edit_options, new ImageSourcePicker(this));
        dialog.show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_avatar_guide;
    }

    /**
     * 裁剪图片
     *
     * @param uri 待裁剪图片的URI
     */
    public void cropImage(Uri uri) {
        // 剪切后图像的导出地址
        String dstImagePath = StorageUtil.getAvatarCropPath();
        // The cropper writes its square output, at most 960 by 960, to the avatar crop path, which
        // onCropResult and uploadAvatar then read.
        Uri outUri = Uri.fromFile(new File(dstImagePath));

        // 启动裁剪
        CropIntentBuilder cropBuilder = new CropIntentBuilder(uri)
                .setOutput(outUri)
                .asSquare();
        cropBuilder.withMaxSize(960, 960);
        cropBuilder.start(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        tipView = (TextView) findViewById(R.id.avatarTip);
        sampleView = (TextView) findViewById(R.id.sampleView);
        sampleView.setOnClickListener(this);

        avatarView = (MediaPreviewView) findViewById(R.id.avatarView);
        // male is set only in getTitleIconRes; it is still false here unless that method has
        // already run.
        avatarView.setAvatarIcon(male);
        avatarView.setMediaClickListener(this);
        avatarVideoView = (MediaPreviewView) findViewById(R.id.avatarVideoView);
        avatarVideoView.setAvatarIcon(male);
        avatarVideoView.setMediaClickListener(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_module_avatar;
    }

    @Override
    protected int getTitleIconRes() {
        // Reading the preference here sets male as a side effect; a missing preference counts as
        // male.
        male = SharedPrefs.getInstance(this).getBoolean(
                "pref_key_is_male", true);
        return male ? R.drawable.module_icon_avatar_male
                : R.drawable.module_icon_avatar_female;
    }

    @Override
    protected void onResumeLoaded() {
        // Each view shows its local file first, then the resume's URL, then an empty state. The
        // tip appears only when neither view has anything. Local files are shown with the mask on,
        // and the remote photo without it.
        boolean hasAvatar = false;
        if (StorageUtil.hasAvatarCrop()) {
            showAvatar(true, false, StorageUtil.getAvatarCropUri(), -1);
            hasAvatar = true;
        } else if (ValidUtils.isValidString(resume.getPhotoUrl())) {
            showAvatar(false, true, resume.getPhotoUrl(), avatarView.getThumbSize());
            hasAvatar = true;
        } else {
            avatarView.showEmpty();
        }
        if (StorageUtil.hasAvatarVideo()) {
            avatarVideoView.setVideoPath(StorageUtil.getAvatarVideoPath());
            avatarVideoView.setTipVisible(true);
            avatarVideoView.setMaskVisible(true);
            hasAvatar = true;
        } else if (ValidUtils.isValidString(resume.getVideoAvatarUrl())) {
            playVideo(resume.getVideoAvatarUrl(), resume.getVideoAvatarPosterUrl());
            hasAvatar = true;
        } else {
            avatarVideoView.showEmpty();
        }
        if (!hasAvatar) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean onSaved() {
        return JsonHelper.needAvatarGuide(this, resume);
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_avatar_guide";
    }

    @Override
    protected void prepareSave() {
        // nothing to save
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_AVATAR;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            Uri imgUri;
            switch (requestCode) {
                case 104:
                    // The 104 result uses the stored pendingUri, while 108 reads the picked URI
                    // from the returned intent's data.
                    imgUri = pendingUri;
                    cropImage(imgUri);
                    break;
                case 108:
                    imgUri = data.getData();
                    cropImage(imgUri);
                    break;
                case CropIntentBuilder.REQUEST_CROP:
                    imgUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    onCropResult(imgUri);
                    break;
                case 125:
                    applyResultIntent(data);
                    break;
                // The recorder and the video finish screen both return a video path and an
                // optional thumbnail, handled the same way.
                case 129:
                    applyResultIntent(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sampleView:
                openSamplePreview();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an upload still in progress is cancelled when the activity is destroyed.
        if (uploader != null && uploader.isUploading()) {
            uploader.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback is paused whenever the activity leaves the foreground.
        avatarVideoView.pauseVideo();
    }

    @Override
    public void onRecaptureClick(View view) {
        // nothing to do
    }

    @Override
    public void onReuploadClick(View view) {
        // Retrying the photo re-uploads the crop file already on disk. Retrying the video opens
        // the finish screen on the local avatar video, and its result comes back as 129.
        if (view.getId() == R.id.avatarView) {
            // 重新上传头像
            uploadAvatar();
        } else if (view.getId() == R.id.avatarVideoView) {
            Intent videoIntent = new Intent(this, VideoFinishActivity.class);
            videoIntent.putExtra("intent_key_video_path",
                    StorageUtil.getAvatarVideoPath());
            videoIntent.putExtra("intent_key_from_where", 95);
            videoIntent.putExtra("intent_key_initial_key", true);
            startActivityForResult(videoIntent, 129);
        }
    }

    @Override
    public void onThumbClick(View view) {
        switch (view.getId()) {
            case R.id.avatarView:
                // 修改头像
                showEditOptions();
                break;
            case R.id.avatarVideoView:
                // 自我介绍
                recordVideo();
                break;
            default:
                break;
        }
    }

}
