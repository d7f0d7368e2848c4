/*
 * Opens VideoPreviewActivity for the given video path in remote preview mode, and does nothing
 * when the path is not a valid string.
 */
package com.lorbevan.resume.web;

import android.content.Intent;

import com.lorbevan.resume.camera.PreviewMode;
import com.lorbevan.resume.camera.VideoPreviewActivity;
import com.lorbevan.resume.util.ValidUtils;

class ResumeVideoPlayRunnable implements Runnable {

    private final String videoPath;
    private final ResumeRatingActivity activity;

    ResumeVideoPlayRunnable(ResumeRatingActivity activity,
                            String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        if(ValidUtils.isValidString(videoPath)) {
            Intent intent = new Intent(activity, VideoPreviewActivity.class);
            intent.putExtra("intent_key_video_path", videoPath);
            // The mode is sent as an ordinal, so the receiver has to map the int back. Reordering
            // the PreviewMode constants would change what this value means.
            intent.putExtra("intent_key_mode", PreviewMode.PREVIEW_MODE_REMOTE.ordinal());
            activity.startActivity(intent);
        }
    }
}
