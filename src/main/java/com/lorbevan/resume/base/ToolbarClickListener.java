/*
 * Dispatches every click on BaseToolbarActivity's bar and dropdown by view id. The overflow button
 * toggles the popup, building it on the first click. The back icon acts like the back key. Any
 * other view goes to onOtherViewClick, and the popup is then closed so a dropdown choice does not
 * leave it open.
 */
package com.lorbevan.resume.base;

import android.view.View;

import com.lorbevan.resume.R;

class ToolbarClickListener implements View.OnClickListener {

	final BaseToolbarActivity activity;
	
	ToolbarClickListener(BaseToolbarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // First click builds and shows the popup; after that, clicks alternate between dismiss and
        // show on the same popup.
        if (v.getId() == R.id.actionOverFlow) {
            // Horizontal offset applied to each showAsDropDown so the popup lines up with the
            // overflow button.
            int xOffset = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_dropdown_xoffset);
            if (activity.overflowPopup == null) {
                activity.buildOverflowPopup();
                activity.overflowPopup.showAsDropDown(activity.overflowButton, xOffset, 0);
            } else if (activity.overflowPopup.isShowing()) {
            	activity.overflowPopup.dismiss();
            } else {
            	activity.overflowPopup.showAsDropDown(activity.overflowButton, xOffset, 0);
            }
        } else if (v.getId() == R.id.actionBarIcon) {
        	// Behaves like pressing the device back key, with any override of onBackPressed.
        	activity.onBackPressed();
        } else {
        	activity.onOtherViewClick(v);
            // Dismisses only after the subclass has handled the click; a popup that was never
            // built is skipped.
            if (activity.overflowPopup != null) {
            	activity.overflowPopup.dismiss();
            }
        }
    }

}
