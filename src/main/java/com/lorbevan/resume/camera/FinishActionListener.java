/*
 * Three click callbacks, each given the tapped View: recapture, reupload and thumbnail.
 */
package com.lorbevan.resume.camera;

import android.view.View;

public interface FinishActionListener
{
	public abstract void onRecaptureClick(View view);

	public abstract void onReuploadClick(View view);

	public abstract void onThumbClick(View view);
}
