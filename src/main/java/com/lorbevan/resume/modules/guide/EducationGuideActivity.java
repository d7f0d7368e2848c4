/*
 * Guide screen where the user builds the resume's education list on a timeline view and saves it
 * through the BaseGuideActivity hooks. onResumeLoaded makes sure the resume holds a list and hands
 * it to the timeline. prepareSave rebuilds that list in sorted order. onSaved checks the first
 * entry with JsonHelper. While the content is expanded, the Save and Cancel texts replace the base
 * class's save and back icons. Cancel, and Back during an edit, both go through cancelEdit.
 */
package com.lorbevan.resume.modules.guide;

import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.StickyScrollView;
import com.lorbevan.resume.customviews.cell.ItemEditingListener;
import com.lorbevan.resume.customviews.cell.TimelineWatcher;
import com.lorbevan.resume.customviews.cell.UIEduTimelineView;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Education;
import com.lorbevan.resume.util.ValidUtils;
import com.lorbevan.resume.util.JsonHelper;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 教育经历引导页面
 */
public class EducationGuideActivity extends BaseGuideActivity implements View.OnClickListener, TimelineWatcher,
        ItemEditingListener {

    /**
     * Shows and edits the education entries; the activity registers itself as both its timeline
     * watcher and its item-editing listener.
     */
    UIEduTimelineView timelineView;

    StickyScrollView scrollView;

    private TextView saveText;

    private TextView cancelText;

    /**
     * Cancel path for an open edit. It asks for confirmation only when the timeline reports
     * changes. Otherwise it ends the edit with commitEdit(false), while Save passes true.
     */
    private void cancelEdit() {
        if (timelineView.isChanged()) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessageResource(R.string.dialog_warn_cancel_edit_cell);
            // The positive button hands the confirmation to EducationDialogClickListener; the
            // negative button has no listener, so the edit stays open.
            dialog.setPositiveButton(R.string.dialog_default_positive_string, new EducationDialogClickListener(this));
            dialog.setNegativeButton(R.string.dialog_default_negative_string, null);
            dialog.show();
        } else {
            timelineView.commitEdit(false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edu_guide;
    }

    @Override
    public void onContentExpanded() {
        saveText.setVisibility(View.VISIBLE);
        saveIcon.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollView = (StickyScrollView) findViewById(R.id.scrollView);

        timelineView = (UIEduTimelineView) findViewById(R.id.timelineView);
        timelineView.setTimelineWatcher(this);
        // Registering here is what makes onItemEditing fire, which drives the scroll listener
        // below.
        timelineView.setItemEditingListener(EducationGuideActivity.this);

        saveText = (TextView) findViewById(R.id.saveText);
        saveText.setOnClickListener(this);

        cancelText = (TextView) findViewById(R.id.cancelText);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onContentCollapsed() {
        saveText.setVisibility(View.GONE);
        saveIcon.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_module_education;
    }

    @Override
    protected int getTitleIconRes() {
        return R.drawable.module_icon_edu;
    }

    @Override
    protected void onResumeLoaded() {
        // A resume with no education yet gets an empty list stored back on it, so setData and the
        // later getEducations calls in onSaved and prepareSave never see null.
        if (resume.getEducations() == null) {
            resume.setEducations(new ArrayList<Education>());
        }
        timelineView.setData(resume.getEducations(), guideLocked);
    }

    @Override
    protected boolean onSaved() {
        // An empty or invalid collection returns true without consulting JsonHelper; otherwise
        // only element 0 decides, so which entry comes first matters.
        return ValidUtils.isValidCollection(resume.getEducations()) ?
                JsonHelper.needEduGuide(this, (Education) resume.getEducations().get(0)) : true;
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_edu_guide";
    }

    @Override
    protected void prepareSave() {
        if (ValidUtils.isValidCollection(resume.getEducations())) {
            // TreeSet uses Education's natural ordering, so entries come out sorted and any two
            // that compare as equal collapse into one; for example, three entries where two
            // compare equal save as two.
            TreeSet<Education> treeSet = new TreeSet<Education>(resume.getEducations());
            resume.setEducations(new ArrayList<Education>(treeSet));
        }
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_EDUCATION;
    }

    @Override
    public void onBackPressed() {
        // Back during an edit behaves like Cancel instead of leaving the screen, so an unsaved
        // change still gets the discard prompt.
        if (timelineView.isEditing()) {
            cancelEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveText:
                // Save ends the edit with true, the counterpart of the false used by an unchanged
                // cancel.
                timelineView.commitEdit(true);
                break;

            case R.id.cancelText:
                cancelEdit();
                break;
        }
    }

    /**
     * Required by the listener interface; this screen does nothing at edit start or end.
     */
    @Override
    public void onEditStart(View v) {
    }

    @Override
    public void onEditEnd(View v) {
    }

    @Override
    public void onItemEditing(View v) {
        // A new pre-draw listener is added for every editing callback; it runs on the timeline's
        // tree observer before the next frame is drawn, after layout has placed the edited item v.
        timelineView.getViewTreeObserver().addOnPreDrawListener(new EducationScrollListener(this, v));
    }
}
