/*
 * Handles three messages for the recording activity. 0 redraws the progress view, 1 ends recording
 * once maxDuration is reached, and 2 hides the focus indicator.
 */
package com.lorbevan.resume.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecorderHandler extends Handler
{
	final MediaRecorderActivity activity;

	RecorderHandler(MediaRecorderActivity mediaRecorderActivity)
	{
		this.activity = mediaRecorderActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				if (activity.recorder != null && !activity.isFinishing())
				{
					if (activity.progressView != null)
					{
						activity.progressView.invalidate();
					}
					// Re-sends itself every 30 ms while recording stays true, so one message 0
					// keeps the progress view refreshing.
					if (activity.recording)
						sendEmptyMessageDelayed(0, 30L);
				}
				break;

			case 1:
				if (activity.mediaObject.getDuration() >= activity.maxDuration)
				{
					activity.recordButton.setEnabled(false);
					activity.stopRecording();
					// The flag passed to startEncoding is true only when maxDuration equals 3000.
					activity.recorder.startEncoding(activity.maxDuration == 3000);
				}
				break;
			case 2:
				activity.focusView.setVisibility(View.GONE);
				break;
		}
	}
}
