package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;

class InfoForwarder implements OnInfoListener
{
	final SurfaceVideoView videoView;

	InfoForwarder(SurfaceVideoView surfacevideoview)
	{
		this.videoView = surfacevideoview;
	}

	public boolean onInfo(MediaPlayer mediaplayer, int i, int j)
	{
		// The outer listener's result is ignored, and false is always returned to the player.
		if (videoView.onInfoListener != null) videoView.onInfoListener.onInfo(mediaplayer, i, j);
		return false;
	}
}
