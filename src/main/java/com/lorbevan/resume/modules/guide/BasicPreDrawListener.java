/*
 * Shows the basic-info GuideDialog once, positioned at the top of the activity's nameCell after
 * layout.
 */
package com.lorbevan.resume.modules.guide;

import android.view.ViewTreeObserver;

import com.lorbevan.resume.customviews.dialogs.GuideDialog;
import com.lorbevan.resume.customviews.dialogs.GuidePosition;

class BasicPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BasicGuideActivity activity;

    BasicPreDrawListener(BasicGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the dialog appears only once; getTop() holds a laid-out value by
        // pre-draw time.
        this.activity.nameCell.getViewTreeObserver().removeOnPreDrawListener(this);
        GuideDialog dialog = new GuideDialog(this.activity, GuidePosition.GUIDE_POSITION_BASIC, 0,
                this.activity.nameCell.getTop());
        dialog.show();
        // Returning false cancels drawing of this frame.
        return false;
    }
}
