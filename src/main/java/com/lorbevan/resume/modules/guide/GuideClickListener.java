package com.lorbevan.resume.modules.guide;

import android.view.View;

import com.lorbevan.resume.R;

/**
 * Treats the save and back icons as a back press.
 */
class GuideClickListener implements View.OnClickListener {
    final BaseGuideActivity activity;

    GuideClickListener(BaseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveIcon:
            case R.id.backIcon:
                this.activity.onBackPressed();
                return;
            default:
                // Other ids are ignored.
                return;
        }
    }
}
