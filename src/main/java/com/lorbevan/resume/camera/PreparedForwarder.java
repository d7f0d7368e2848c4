/*
 * Handles MediaPlayer preparation for a SurfaceVideoView. Only when the view's state is 1 does it
 * move the state to 2, store the duration and video size, and then act on targetState.
 */
package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

import com.lorbevan.resume.util.ToastUtils;

class PreparedForwarder implements OnPreparedListener
{
	final SurfaceVideoView videoView;

	PreparedForwarder(SurfaceVideoView videoView)
	{
		this.videoView = videoView;
	}

	public void onPrepared(MediaPlayer mediaplayer)
	{
		if (videoView.currentState == 1)
		{
			videoView.currentState = 2;
			// Each query is wrapped separately, so an IllegalStateException from getDuration still
			// lets the size be read. A failed query leaves the old field value.
			try
			{
				videoView.duration = mediaplayer.getDuration();
			}
			catch (IllegalStateException e)
			{
				ToastUtils.logDebug(e.getMessage());
			}
			try
			{
				videoView.videoWidth = mediaplayer.getVideoWidth();
				videoView.videoHeight = mediaplayer.getVideoHeight();
			}
			catch (IllegalStateException e)
			{
				ToastUtils.logDebug(e.getMessage());
			}
			// targetState 2 forwards to the view's prepared listener, and 3 calls start() instead,
			// which skips that listener. Any other value does nothing.
			switch (videoView.targetState)
			{
				case 2:
					if (videoView.onPreparedListener != null) videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
					break;
				case 3:
					videoView.start();
					break;
				default:
					break;
			}
		}
	}
}
