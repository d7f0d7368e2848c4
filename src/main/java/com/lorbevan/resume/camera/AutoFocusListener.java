/*
 * Hides the activity's focus indicator as soon as the camera reports an autofocus result, whether
 * or not focusing succeeded.
 */
package com.lorbevan.resume.camera;

import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.view.View;

class AutoFocusListener implements AutoFocusCallback
{

	final MediaRecorderActivity activity;

	AutoFocusListener(MediaRecorderActivity mediaRecorderActivity)
	{
		this.activity = mediaRecorderActivity;
	}

	public void onAutoFocus(boolean success, Camera camera)
	{
		activity.focusView.setVisibility(View.GONE);
	}
}
