/*
 * Receives MediaPlayer completion for a SurfaceVideoView, sets the view's state to 5, and then
 * passes the event to the view's own listener if one is set.
 */
package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class CompletionForwarder implements OnCompletionListener
{
	final SurfaceVideoView videoView;

	CompletionForwarder(SurfaceVideoView videoView)
	{
		this.videoView = videoView;
	}

	public void onCompletion(MediaPlayer mediaplayer)
	{
		videoView.currentState = 5;
		if (videoView.onCompletionListener != null) videoView.onCompletionListener.onCompletion(mediaplayer);
	}
}
