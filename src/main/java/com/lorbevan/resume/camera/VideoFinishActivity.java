/*
 * Previews a just-recorded video and then saves, uploads, skips or redoes it, returning the
 * outcome to the caller as activity result extras. The intent supplies the video path, whether the
 * video is an avatar or an intro, and a fromWhere code that changes the visible buttons and the
 * result extras. The upload path starts uploadVideo and, separately, uploadThumb, and the two
 * UploadTask fields let the exit confirmation and onDestroy see or cancel work in progress. The
 * saving flag blocks every exit through confirmExit while it is set. playStatusView's selected
 * state tracks playback: selected means paused or finished, and unselected means playing.
 */
package com.lorbevan.resume.camera;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseActivity;
import com.lorbevan.resume.customviews.LoadingProgressView;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.error.MediaType;
import com.lorbevan.resume.error.UploadTask;
import com.lorbevan.resume.util.DensityUtils;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ValidUtils;

/**
 * The activity to save video files
 */
public class VideoFinishActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

    // Video player
    VideoView videoView;

    // Preview ui
    SeekBar progressBar;
    View playStatusView;
    private RelativeLayout previewLayout;
    LoadingProgressView loadingView;
    private ImageView backIcon;
    TextView operationTipView;
    LinearLayout saveLayout;
    LinearLayout uploadLayout;
    private TextView skipView;
    private TextView uploadView;

    // Extra data
    String videoPath;
    boolean isAvatar;
    String resultValue;
    String resultValueExtra;
    private int fromWhere;

    /**
     * While true, back presses and the back icon do nothing, because confirmExit checks this flag
     * first.
     */
    boolean saving;

    private UploadTask videoUploader;
    private UploadTask thumbUploader;

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        if (!saving) {
            // If either upload is still running, the user is asked first through a dialog that
            // cannot be dismissed by tapping outside it. Choosing no only closes the dialog.
            if ((videoUploader != null && videoUploader.isUploading()) || (thumbUploader != null
                    && thumbUploader.isUploading())) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessageResource(R.string.dialog_warn_uploading);
                messageDialog.setCancelable(false);
                messageDialog.setPositiveButton(R.string.dialog_button_yes_string, new ExitConfirmListener(this));
                messageDialog.setNegativeButton(R.string.dialog_button_no_string, null);
                messageDialog.show();
            } else {
                exitPage();
            }
        }
    }

    /**
     * Returns the result extras to the caller and finishes the activity
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        // Code 91, which is also the default when the intent has no fromWhere extra, adds
        // result_key true. Both value extras are always added, even when they are null.
        if (fromWhere == 91) {
            intent.putExtra("intent_key_result_key", true);
        }
        intent.putExtra("intent_key_result_value", resultValue);
        intent.putExtra("intent_key_result_value_extra", resultValueExtra);
        setResult(RESULT_OK, intent);
        finish();
    }

    void exitPage() {
        if (fromWhere == 91) {
            // A visible saveLayout means the video has not been saved from this screen, so the
            // local avatar or intro file is deleted and the activity finishes without setting a
            // result. Otherwise the skip result is returned.
            if (saveLayout.getVisibility() == View.VISIBLE) {
                if (isAvatar) {
                    StorageUtil.deleteAvatarVideo();
                } else {
                    StorageUtil.deleteIntroVideo();
                }
                finish();
            } else {
                returnSkipResult();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                pauseVideo();

                // Playback is paused first so that the encode task runs against a still player.
                new CoverEncodeTask(this).execute();

                break;
            case R.id.skipView:
                returnSkipResult();

                break;
            case R.id.reDo:
                cancelPreview();

                break;
            case R.id.playStatus:
                toggleVideoPlayback();

                break;
            case R.id.backIcon:
                confirmExit();

                break;
            case R.id.uploadView:
                uploadVideo(StorageUtil.getTimestamp());

                break;
            default:
                break;

        }
    }

    /**
     * The cloud path and the media type both follow isAvatar. The uploader is kept in a field so
     * that confirmExit and onDestroy can see or cancel it.
     */
    private void uploadVideo(String path) {
        String cloudPath;
        if (isAvatar) {
            cloudPath = StorageUtil.getAvatarVideoPath();
        } else {
            cloudPath = StorageUtil.getIntroVideoPath();
        }
        MediaType mediaType = isAvatar ? MediaType.MEDIA_TYPE_VIDEO_AVATAR
                : MediaType.MEDIA_TYPE_VIDEO_INTRO;

        videoUploader = new UploadTask(this, cloudPath, path, mediaType);
        videoUploader.upload(new VideoUploadListener(this, path, cloudPath));
    }

    void uploadThumb(String path) {
        String cloudPath;
        if (isAvatar) {
            cloudPath = StorageUtil.getAvatarScreenshotPath();
        } else {
            cloudPath = StorageUtil.getIntroScreenshotPath();
        }
        MediaType mediaType = isAvatar ? MediaType.MEDIA_TYPE_THUMB_AVATAR : MediaType
                .MEDIA_TYPE_THUMB_INTRO;

        // When StorageUtil.pathExists reports false for the cloud screenshot path, no thumbnail is
        // uploaded and the current result is returned at once.
        if (!StorageUtil.pathExists(cloudPath)) {
            finishWithResult();
        } else {
            thumbUploader = new UploadTask(this, cloudPath, path, mediaType);
            thumbUploader.upload(new PosterUploadListener(this, cloudPath));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks the control as stopped when playback reaches the end.
        playStatusView.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping playback and cancelling both uploads here keeps them from outliving the
        // activity.
        pauseVideo();
        if (videoUploader != null) {
            videoUploader.cancel();
        }
        if (thumbUploader != null) {
            thumbUploader.cancel();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // No dialog is shown while the activity is finishing, because its window is going away.
        // Returning false reports the error as not handled.
        if (!isFinishing()) {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessageResource(R.string.dialog_warn_play_video_failed);
            messageDialog.setPositiveButton(R.string.common_replay, new VideoFinishRetryListener(this));
            messageDialog.show();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts automatically as soon as the video is prepared, so the control shows the
        // playing state.
        playStatusView.setSelected(false);
        videoView.start();
    }

    private void pauseVideo() {
        playStatusView.setSelected(true);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void toggleVideoPlayback() {
        // The selected state is flipped before playback is toggled, so it stays the opposite of
        // whether the video is playing.
        playStatusView.setSelected(!(playStatusView.isSelected()));
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    // cancel preview
    private void cancelPreview() {
        Intent intent = new Intent();
        // Reports result_key false with RESULT_OK, which the caller can use to tell a redo apart
        // from a skip.
        intent.putExtra("intent_key_result_key", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    // put result extra
    private void returnSkipResult() {
        // Only code 91 returns result_key true. Any other code closes the activity without setting
        // a result.
        if (fromWhere == 91) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_result_key", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_finish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps the screen on for the whole time the preview plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // get extras
        videoPath = getIntent().getStringExtra("intent_key_video_path");
        // isAvatar defaults to true and fromWhere defaults to 91 when the intent lacks these
        // extras.
        isAvatar = getIntent().getBooleanExtra("intent_key_initial_key", true);
        fromWhere = getIntent().getIntExtra("intent_key_from_where", 91);
        if (!ValidUtils.isValidString(videoPath)) {
            finish();
        } else {
            // Code 95 swaps the save and redo buttons for the skip and upload buttons. This branch
            // relies on saveLayout and uploadLayout already being found by initViews.
            if (fromWhere == 95) {
                saveLayout.setVisibility(View.INVISIBLE);
                uploadLayout.setVisibility(View.VISIBLE);
            }
            videoView.setVideoPath(videoPath);
        }
    }

    @Override
    protected void initViews() {
        backIcon = findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);
        previewLayout = findViewById(R.id.previewLayout);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.videoProgress);
        operationTipView = findViewById(R.id.operationTip);
        // Adjusts previewLayout for the status bar height, so the top controls are not drawn under
        // the status bar.
        DensityUtils.adjustForStatusBar(this, previewLayout, -1);
        playStatusView = findViewById(R.id.playStatus);
        playStatusView.setOnClickListener(this);
        loadingView = findViewById(R.id.loadingView);
        saveLayout = findViewById(R.id.saveLayout);
        uploadLayout = findViewById(R.id.uploadLayout);
        findViewById(R.id.reDo).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        skipView = findViewById(R.id.skipView);
        uploadView = findViewById(R.id.uploadView);
        skipView.setOnClickListener(this);
        uploadView.setOnClickListener(this);

        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);

        // saveLayout starts visible. Only the code-95 branch in initData hides it, and exitPage
        // checks this visibility to decide whether to delete the unsaved video.
        saveLayout.setVisibility(View.VISIBLE);
    }

}
