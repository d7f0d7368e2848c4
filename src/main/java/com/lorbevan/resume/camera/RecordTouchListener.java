/*
 * Sends each touch-down on the preview to the activity's focusAt.
 */
package com.lorbevan.resume.camera;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class RecordTouchListener implements OnTouchListener
{
	final MediaRecorderActivity activity;

	RecordTouchListener(MediaRecorderActivity mediaRecorderActivity)
	{
		this.activity = mediaRecorderActivity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		boolean ret = true;
		// Without a recorder the touch is declined, so other handlers may take it.
		if (activity.recorder == null) ret = false;
		else
			switch (motionEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					activity.focusAt(motionEvent);
					break;
			}
		return ret;
	}

}
