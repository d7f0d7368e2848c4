/*
 * Handles two messages for a SurfaceVideoView: 1 seeks to arg1 and schedules itself again, and 0
 * pauses the view.
 */
package com.lorbevan.resume.camera;

import android.os.Handler;
import android.os.Message;

class VideoViewHandler extends Handler
{
	final SurfaceVideoView videoView;

	VideoViewHandler(SurfaceVideoView videoView)
	{
		this.videoView = videoView;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 1:
				// repeats every arg2 ms while the video keeps playing
				if (videoView.isPlaying())
				{
					videoView.seekTo(message.arg1);
					// The new message copies arg1 and arg2. For example, arg1 500 and arg2 2000
					// seeks back to 500 every 2000 ms.
					sendMessageDelayed(videoView.handler.obtainMessage(1, message.arg1, message.arg2), message.arg2);
				}
				break;

			case 0:
				videoView.pause();
				break;
		}
		super.handleMessage(message);
	}
}
