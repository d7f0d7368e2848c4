/*
 * Logs a MediaPlayer error, sets the SurfaceVideoView's state to -1, and forwards the error to the
 * view's own listener when one is set.
 */
package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;

import com.lorbevan.resume.util.ToastUtils;

class ErrorForwarder implements OnErrorListener
{

	final SurfaceVideoView videoView;

	ErrorForwarder(SurfaceVideoView videoView)
	{
		this.videoView = videoView;
	}

	public boolean onError(MediaPlayer mediaplayer, int what, int extra)
	{
		ToastUtils.logDebug("[VideoView]Error:" + what + "," + extra);
		videoView.currentState = -1;
		if (videoView.onErrorListener != null) videoView.onErrorListener.onError(mediaplayer, what, extra);
		// Returning true marks the error as handled, so MediaPlayer does not also call its
		// completion listener.
		return true;
	}
}
