/*
 * Stores a new video size on the SurfaceVideoView before passing the change to the view's own
 * listener, so the width and height are already current when that listener runs.
 */
package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnVideoSizeChangedListener;

class VideoSizeForwarder implements OnVideoSizeChangedListener
{
	final SurfaceVideoView videoView;

	VideoSizeForwarder(SurfaceVideoView videoView)
	{
		this.videoView = videoView;
	}

	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height)
	{
		videoView.videoWidth = width;
		videoView.videoHeight = height;
		if (videoView.onVideoSizeChangedListener != null) videoView.onVideoSizeChangedListener.onVideoSizeChanged(mediaplayer, width, height);
	}
}
