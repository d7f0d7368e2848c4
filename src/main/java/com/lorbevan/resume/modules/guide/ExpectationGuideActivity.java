/*
 * Guide screen for the job-expectation section with three selection cells: job types, work
 * locations and industries. onResumeLoaded copies the resume's expectation into the cells when one
 * exists, and prepareSave writes the cells' content back. onSaved always returns false here.
 */
package com.lorbevan.resume.modules.guide;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.cell.UIHorizontalSelectCell;
import com.lorbevan.resume.customviews.cell.UIVerticalSelectCell;
import com.lorbevan.resume.model.ResumeSection;

/**
 * 求职意向引导页面
 */
public class ExpectationGuideActivity extends BaseGuideActivity {

    private UIHorizontalSelectCell expectationTypeCell; // 求职类型

    private UIVerticalSelectCell expectationLocationCell; // 工作地点

    private UIVerticalSelectCell expectationIndustryCell; // 期望行业

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_target_guide;
    }

    @Override
    protected void initViews() {
        super.initViews();

        expectationTypeCell = (UIHorizontalSelectCell) findViewById(R.id.expectationTypeCell);
        expectationLocationCell = (UIVerticalSelectCell) findViewById(R.id.expectationLocationCell);
        expectationIndustryCell = (UIVerticalSelectCell) findViewById(R.id.expectationIndustryCell);
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_module_expectation;
    }

    @Override
    protected int getTitleIconRes() {
        return R.drawable.module_icon_target;
    }

    @Override
    protected void onResumeLoaded() {
        // With no expectation on the resume the cells are left as the layout created them.
        if (resume.getExpectation() != null) {
            expectationTypeCell.setCells(resume.getExpectation().getJobTypes());
            expectationLocationCell.setItems(resume.getExpectation().getLocations());
            expectationIndustryCell.setItems(resume.getExpectation().getIndustries());
        }
    }

    @Override
    protected boolean onSaved() {
        // Constant false: this screen never asks JsonHelper, unlike the list-based guides.
        return false;
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_target_guide";
    }

    @Override
    protected void prepareSave() {
        // Assumes the resume already has an expectation object, since each line calls
        // getExpectation() directly and writes one cell's content into it.
        resume.getExpectation().setJobTypes(expectationTypeCell.getContent());
        resume.getExpectation().setLocations(expectationLocationCell.getContent());
        resume.getExpectation().setIndustries(expectationIndustryCell.getContent());
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_EXPECTATION;
    }
}
