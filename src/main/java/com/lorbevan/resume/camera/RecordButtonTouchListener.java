/*
 * Turns presses on the record button into recording: a press starts it and a release stops it.
 * Before that, it shows a dialog when there is no media object or permission is unchecked. Touches
 * are consumed only when a recorder exists.
 */
package com.lorbevan.resume.camera;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class RecordButtonTouchListener implements OnTouchListener
{
	final MediaRecorderActivity activity;

	RecordButtonTouchListener(MediaRecorderActivity mediaRecorderActivity)
	{
		this.activity = mediaRecorderActivity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		boolean ret = false;
		if (activity.mediaObject == null)
		{
			activity.showNoVideoCacheDialog();
		}
		else if (!activity.permissionChecked)
		{
			activity.showNoAudioDialog();
		}
		else if (activity.recorder != null)
		{
			switch (motionEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// At or past maxDuration, a press is consumed without starting a new segment.
					if (activity.mediaObject.getDuration() >= activity.maxDuration) return true;

					activity.startRecording();
					break;
				case MotionEvent.ACTION_UP:
					if (activity.recording)
					{
						activity.stopRecording();
						// If a release brings the duration to maxDuration, the next button is
						// clicked automatically.
						if (activity.mediaObject.getDuration() >= activity.maxDuration) activity.nextButton.performClick();
					}
					break;

				default:
					break;
			}
			ret = true;
		}
		return ret;
	}
}
