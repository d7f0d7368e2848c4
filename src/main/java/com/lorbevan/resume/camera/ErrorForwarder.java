package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;

import com.lorbevan.resume.util.ToastUtils;

class ErrorForwarder implements OnErrorListener
{

	final SurfaceVideoView videoView;

	ErrorForwarder(SurfaceVideoView surfacevideoview)
	{
		this.videoView = surfacevideoview;
	}

	public boolean onError(MediaPlayer mediaplayer, int i, int j)
	{
		ToastUtils.logDebug((new StringBuilder("[VideoView]Error:")).append(i).append(",").append(j).toString());
		// Sets state -1 and always returns true, so MediaPlayer does not also call the completion
		// listener, whatever the outer listener returns.
		videoView.currentState = -1;
		if (videoView.onErrorListener != null) videoView.onErrorListener.onError(mediaplayer, i, j);
		return true;
	}
}
