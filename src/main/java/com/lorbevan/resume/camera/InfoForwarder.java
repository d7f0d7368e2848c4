/*
 * Passes MediaPlayer info events on to the SurfaceVideoView's own info listener when one is set.
 */
package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;

class InfoForwarder implements OnInfoListener
{
	final SurfaceVideoView videoView;

	InfoForwarder(SurfaceVideoView videoView)
	{
		this.videoView = videoView;
	}

	public boolean onInfo(MediaPlayer mediaplayer, int what, int extra)
	{
		if (videoView.onInfoListener != null) videoView.onInfoListener.onInfo(mediaplayer, what, extra);
		// Returns false whatever the listener returns, reporting the info as unhandled.
		return false;
	}
}
