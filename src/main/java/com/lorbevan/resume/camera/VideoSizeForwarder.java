package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnVideoSizeChangedListener;

class VideoSizeForwarder implements OnVideoSizeChangedListener
{
	final SurfaceVideoView videoView;

	VideoSizeForwarder(SurfaceVideoView surfacevideoview)
	{
		this.videoView = surfacevideoview;
	}

	public void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j)
	{
		// The size fields are updated before forwarding, so the listener can read them from the
		// view.
		videoView.videoWidth = i;
		videoView.videoHeight = j;
		if (videoView.onVideoSizeChangedListener != null) videoView.onVideoSizeChangedListener.onVideoSizeChanged(mediaplayer, i, j);
	}
}
