/*
 * Guide screen for editing the resume's skills and certifications in two timeline views. While one
 * timeline is in edit mode, the other timeline and its section title are hidden, and the toolbar
 * shows save and cancel text in place of the save and back icons. Save commits both timelines.
 * Cancel and the back key ask before dropping changes, and otherwise call commitEdit(false). Null
 * skill or certification lists are replaced with empty ones before they are handed to the views.
 */
package com.lorbevan.resume.modules.guide;

import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.SectionTitleView;
import com.lorbevan.resume.customviews.StickyScrollView;
import com.lorbevan.resume.customviews.cell.ItemEditingListener;
import com.lorbevan.resume.customviews.cell.TimelineWatcher;
import com.lorbevan.resume.customviews.cell.UICertTimelineView;
import com.lorbevan.resume.customviews.cell.UISkillTimelineView;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Skill;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;

public class SkillGuideActivity extends BaseGuideActivity implements View.OnClickListener,
        TimelineWatcher {

    UISkillTimelineView skillTimelineView;
    UICertTimelineView certTimelineView;

    private SectionTitleView skillSectionTitle;
    private SectionTitleView certSectionTitle;

    StickyScrollView scrollView;
    private TextView saveText;
    private TextView cancelText;

    /**
     * @Fields skillScrollListener 技能时间线视图的屏幕滚动监听
     */
    private ItemEditingListener skillScrollListener = new SkillItemEditingListener(this);

    /**
     * @Fields certScrollListener 证书时间线视图的屏幕滚动监听
     */
    private ItemEditingListener certScrollListener = new SkillSectionEditingListener(this);

    /**
     * @return void
     * @Title: cancelSkillEdit
     * @Description: 追踪修改状态
     */
    private void cancelSkillEdit() {
        // A changed item gets a confirm dialog whose positive button is handled by
        // SkillDialogClickListener. An unchanged item goes straight to commitEdit(false) with no
        // prompt.
        if (skillTimelineView.isChanged()) {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessageResource(R.string.dialog_warn_cancel_edit_cell);
            messageDialog.setPositiveButton(R.string.dialog_default_positive_string,
                    new SkillDialogClickListener(this));
            messageDialog.setNegativeButton(R.string.dialog_default_negative_string, null);
            messageDialog.show();
        } else {
            skillTimelineView.commitEdit(false);
        }
    }

    /**
     * @return void
     * @Title: cancelCertEdit
     * @Description: 追踪修改状态
     */
    private void cancelCertEdit() {
        // Same flow as cancelSkillEdit but for the certification timeline, with
        // SkillSectionDialogClickListener on the positive button.
        if (certTimelineView.isChanged()) {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setMessageResource(R.string.dialog_warn_cancel_edit_cell);
            messageDialog.setPositiveButton(R.string.dialog_default_positive_string,
                    new SkillSectionDialogClickListener(this));
            messageDialog.setNegativeButton(R.string.dialog_default_negative_string, null);
            messageDialog.show();
        } else {
            certTimelineView.commitEdit(false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_skill_guide;
    }

    /**
     * onContentExpanded and onContentCollapsed are opposite swaps: while content is expanded the
     * text buttons replace the base class's saveIcon and backIcon, and the icons return when it
     * collapses.
     */
    @Override
    public void onContentExpanded() {
        saveText.setVisibility(View.VISIBLE);
        saveIcon.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // super.initViews runs first. Both timelines register this activity as their
        // TimelineWatcher so that onEditStart and onEditEnd can hide and show the other section.
        super.initViews();
        skillSectionTitle = (SectionTitleView) this.findViewById(R.id.skillSectionTitle);
        certSectionTitle = (SectionTitleView) this.findViewById(R.id.certSectionTitle);
        scrollView = (StickyScrollView) this.findViewById(R.id.scrollView);
        skillTimelineView = (UISkillTimelineView) this.findViewById(R.id.skillTimelineView);
        skillTimelineView.setTimelineWatcher(this);
        skillTimelineView.setItemEditingListener(skillScrollListener);
        certTimelineView = (UICertTimelineView) this.findViewById(R.id.certTimelineView);
        certTimelineView.setTimelineWatcher(this);
        certTimelineView.setItemEditingListener(certScrollListener);
        saveText = (TextView) this.findViewById(R.id.saveText);
        saveText.setOnClickListener(this);
        cancelText = (TextView) this.findViewById(R.id.cancelText);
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
        return R.string.home_module_skill;
    }

    @Override
    protected int getTitleIconRes() {
        return R.drawable.module_icon_skill;
    }

    @Override
    protected void onResumeLoaded() {
        // Null lists become empty ones, so setData and later edits always receive a list.
        // guideLocked is passed unchanged to both views.
        if (resume.getSkills() == null) {
            resume.setSkills(new ArrayList<Skill>());
        }
        if (resume.getCertifications() == null) {
            resume.setCertifications(new ArrayList());
        }
        skillTimelineView.setData(resume.getSkills(), guideLocked);
        certTimelineView.setData(resume.getCertifications(), guideLocked);
    }

    @Override
    protected boolean onSaved() {
        boolean needGuide = true;
        // With no skills the result stays true. Otherwise JsonHelper.needSkillGuide decides from
        // the first skill only; with three skills, only index 0 is checked.
        if (ValidUtils.isValidCollection(resume.getSkills())) {
            needGuide = JsonHelper.needSkillGuide(this, (Skill) resume.getSkills().get(0));
        }
        return needGuide;
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_skill_guide";
    }

    @Override
    protected void prepareSave() {
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_SKILL;
    }

    @Override
    public void onBackPressed() {
        // The back key first handles an open edit, checking skills before certifications, and
        // leaves the screen only when neither timeline is editing.
        if (skillTimelineView.isEditing()) {
            cancelSkillEdit();
        } else if (certTimelineView.isEditing()) {
            cancelCertEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both timelines are committed with true, including the one that is not in edit mode.
            case R.id.saveText:
                skillTimelineView.commitEdit(true);
                certTimelineView.commitEdit(true);
                break;
            case R.id.cancelText:
                // Cancel goes to the certification timeline whenever the skill timeline is not
                // editing.
                if (skillTimelineView.isEditing()) {
                    cancelSkillEdit();
                } else {
                    cancelCertEdit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        certTimelineView.clearCertCache();
    }

    @Override
    public void onEditEnd(View view) {
        // onEditEnd and onEditStart mirror each other and are keyed on the view id. The timeline
        // that starts editing keeps the screen while the other section and its title are hidden;
        // both come back when editing ends. Ids that match neither timeline are ignored.
        if (view.getId() == R.id.skillTimelineView) {
            certTimelineView.setVisibility(View.VISIBLE);
            certSectionTitle.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.certTimelineView) {
            skillTimelineView.setVisibility(View.VISIBLE);
            skillSectionTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEditStart(View view) {
        if (view.getId() == R.id.skillTimelineView) {
            certTimelineView.setVisibility(View.GONE);
            certSectionTitle.setVisibility(View.GONE);
        } else if (view.getId() == R.id.certTimelineView) {
            skillTimelineView.setVisibility(View.GONE);
            skillSectionTitle.setVisibility(View.GONE);
        }
    }
}
