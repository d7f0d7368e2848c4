/*
 * One-shot pre-draw listener that opens the home guide dialog at the on-screen position of a
 * target view once that view is laid out.
 */
package com.lorbevan.resume.home;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lorbevan.resume.customviews.dialogs.GuideDialog;
import com.lorbevan.resume.customviews.dialogs.GuidePosition;
import com.lorbevan.resume.util.DensityUtils;

class GuidePositionListener implements ViewTreeObserver.OnPreDrawListener {

    private final View targetView;
    final MyResumeFragment fragment;

    GuidePositionListener(MyResumeFragment fragment, View targetView) {
        this.fragment = fragment;
        this.targetView = targetView;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, because pre-draw fires on every frame and the dialog
        // must open only once.
        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] viewLocation = new int[2];
        targetView.getLocationOnScreen(viewLocation);
        int border = DensityUtils.dpToPx(fragment.getActivity(), 1.0F);
        int posX = viewLocation[0] + targetView.getPaddingLeft() - border;
        // Worked example: screen y 300, top padding 8, a 3px border and a 75px status bar give 300
        // + 8 - 3 - 75 = 230. The x value is worked out the same way, but without the status bar.
        int posY = viewLocation[1] + targetView.getPaddingTop() - border
                 - DensityUtils.getStatusBarHeight(fragment.getActivity());
        GuideDialog guideDialog = new GuideDialog(fragment.getActivity(), GuidePosition.GUIDE_POSITION_HOME, posX, posY);
        guideDialog.show();
        return true;
    }

}
