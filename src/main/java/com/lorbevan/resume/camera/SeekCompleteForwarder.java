/*
 * Passes MediaPlayer seek-complete events on to the SurfaceVideoView's own seek listener, and does
 * nothing when none is set.
 */
package com.lorbevan.resume.camera;

import android.media.MediaPlayer;

class SeekCompleteForwarder
	implements android.media.MediaPlayer.OnSeekCompleteListener
{
	final SurfaceVideoView videoView;

	SeekCompleteForwarder(SurfaceVideoView videoView)
	{
		this.videoView = videoView;
	}

	public void onSeekComplete(MediaPlayer mediaplayer)
	{
		if (videoView.onSeekCompleteListener != null) videoView.onSeekCompleteListener.onSeekComplete(mediaplayer);
	}
}
