/*
 * Opens VideoPreviewActivity in remote preview mode for one video URL; playIntroVideo runs it on
 * the main thread through a Handler.
 */
package com.lorbevan.resume.web;

import android.content.Intent;

import com.lorbevan.resume.camera.PreviewMode;
import com.lorbevan.resume.camera.VideoPreviewActivity;
import com.lorbevan.resume.util.StorageUtil;

class VideoPreviewLauncher implements Runnable {

    final ResumePreviewActivity activity;

    private final String videoPath;

    VideoPreviewLauncher(ResumePreviewActivity activity, String videoUrl) {
        this.activity = activity;
        videoPath = videoUrl;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        // A local file is used when StorageUtil reports one for this URL.
        String url = StorageUtil.hasVideoFile(videoPath) ? StorageUtil.getVideoFilePath(videoPath) : videoPath;
        intent.putExtra("intent_key_video_path", url);
        // The mode is sent as its ordinal, so reordering PreviewMode changes what the receiver
        // reads.
        intent.putExtra("intent_key_mode", PreviewMode.PREVIEW_MODE_REMOTE.ordinal());
        activity.startActivity(intent);
    }
}
