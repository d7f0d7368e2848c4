package com.lorbevan.resume.modules.guide;

import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.StickyScrollView;
import com.lorbevan.resume.customviews.cell.ItemEditingListener;
import com.lorbevan.resume.customviews.cell.TimelineWatcher;
import com.lorbevan.resume.customviews.cell.UIHonorTimelineView;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Award;
import com.lorbevan.resume.util.ValidUtils;
import com.lorbevan.resume.util.JsonHelper;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 荣誉奖项引导页面
 */
public class HonorGuideActivity extends BaseGuideActivity implements View.OnClickListener, TimelineWatcher,
        ItemEditingListener {

    UIHonorTimelineView timelineView;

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
            dialog.setPositiveButton(R.string.dialog_default_positive_string, new HonorDialogClickListener(this));
            // The negative button gets no listener, so declining takes no action from this class
            // and the item stays in edit mode.
            dialog.setNegativeButton(R.string.dialog_default_negative_string, null);
            dialog.show();
        } else {
            timelineView.commitEdit(false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_honor_guide;
    }

    @Override
    public void onContentExpanded() {
        // Expanded state shows the Save/Cancel text buttons in place of the inherited icons.
        // onContentCollapsed must reverse exactly these four changes.
        saveText.setVisibility(View.VISIBLE);
        saveIcon.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollView = (StickyScrollView) findViewById(R.id.scrollView);

        timelineView = (UIHonorTimelineView) findViewById(R.id.timelineView);
        timelineView.setTimelineWatcher(this);
        timelineView.setItemEditingListener(HonorGuideActivity.this);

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
        return R.string.home_module_honor;
    }

    @Override
    protected int getTitleIconRes() {
        return R.drawable.module_icon_honor;
    }

    @Override
    protected void onResumeLoaded() {
        // A missing list is replaced by an empty one on the resume, so setData never receives null
        // from here.
        if (resume.getHonors() == null) {
            resume.setHonors(new ArrayList<Award>());
        }
        timelineView.setData(resume.getHonors(), guideLocked);
    }

    @Override
    protected boolean onSaved() {
        // A null or empty list yields true without calling JsonHelper. Otherwise only the element
        // at index 0 is checked.
        return ValidUtils.isValidCollection(resume.getHonors()) ?
                JsonHelper.needHonorGuide(this, (Award) resume.getHonors().get(0)) : true;
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_honor_guide";
    }

    @Override
    protected void prepareSave() {
        if (ValidUtils.isValidCollection(resume.getHonors())) {
            // Rebuilds the list through a TreeSet. Entries are reordered by Award's natural
            // ordering, and entries that compare equal collapse into one, e.g. [B, A, A] becomes
            // [A, B]. Elements must be Comparable and non-null, or the constructor throws.
            TreeSet<Award> treeSet = new TreeSet<Award>(resume.getHonors());
            resume.setHonors(new ArrayList<Award>(treeSet));
        }
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_HONOR;
    }

    @Override
    public void onBackPressed() {
        // While an item is being edited, Back takes the same confirm-or-cancel path as the Cancel
        // text instead of leaving the screen.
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
                timelineView.commitEdit(true);
                break;

            case R.id.cancelText:
                cancelEdit();
                break;
        }
    }

    @Override
    public void onEditStart(View v) {
    }

    @Override
    public void onEditEnd(View v) {
    }

    @Override
    public void onItemEditing(View v) {
        // Runs on the next pre-draw pass, after layout has been updated for the edited item. A new
        // listener is registered on every call.
        timelineView.getViewTreeObserver().addOnPreDrawListener(new HonorScrollListener(this, v));
    }
}
