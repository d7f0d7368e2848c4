/*
 * Forwards taps on the guide's root layout to onRootClicked, which does nothing unless a subclass
 * overrides it.
 */
package com.lorbevan.resume.modules.guide;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final BaseGuideActivity activity;

    RootClickListener(BaseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRootClicked();
    }
}
