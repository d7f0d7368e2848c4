/*
 * Drives redraws of a CaptureProgressView from this handler's message queue, flipping the view's
 * showCursor flag every 300 ms to make the cursor blink.
 */
package com.lorbevan.resume.camera;

import android.os.Handler;
import android.os.Message;

class BlinkHandler extends Handler
{
	final CaptureProgressView view;

	BlinkHandler(CaptureProgressView progressView)
	{
		this.view = progressView;
	}

	public void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				view.invalidate();
				view.showCursor = !view.showCursor;

				// The blink cycle ends once the view is detached.
				if (!view.detached) sendEmptyMessageDelayed(0, 300L);

				break;
			case 1:
				view.invalidate();

				// Message 1 starts the blink cycle after 50 ms, but only while the view is active.
				if (view.active) sendEmptyMessageDelayed(0, 50L);

				break;
		}

		super.dispatchMessage(msg);
	}
}
