/*
 * When an item in certTimelineView starts editing, adds a pre-draw listener that scrolls that item
 * into view once its editing layout is measured.
 */
package com.lorbevan.resume.modules.guide;

import android.view.View;

import com.lorbevan.resume.customviews.cell.ItemEditingListener;

class SkillSectionEditingListener implements ItemEditingListener {
    final SkillGuideActivity activity;

    SkillSectionEditingListener(SkillGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEditing(View view) {
        this.activity.certTimelineView.getViewTreeObserver().addOnPreDrawListener(new SkillSectionScrollListener(this, view));
    }
}
