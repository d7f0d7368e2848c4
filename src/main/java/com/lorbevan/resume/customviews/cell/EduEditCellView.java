/*
 * Editable form for one Education entry. It chains a time-range cell and the university, major,
 * degree, college and GPA cells through setNextCell in that order. College, GPA and a bottom line
 * are extras: they are shown when the expand view expands and hidden when it collapses. Choosing
 * the high-school degree hides major and the extras, clears their text and hides the expand view.
 * fillValues loads every field from data, refreshContent loads the filled fields and activates
 * only the first empty one, and saveContent copies all cells back into data. The view registers
 * itself as the degree cell's selection listener and as the expand view's listener.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.ActionCallback;
import com.lorbevan.resume.customviews.ExpandCellView;
import com.lorbevan.resume.model2.Education;
import com.lorbevan.resume.util.ValidUtils;

public class EduEditCellView extends BaseEditCell implements TextValueCallback, ActionCallback {

    private UITimeRangeCell timeRangeCell;
    private UIEditCell universityCell;
    private UIEditCell majorCell;
    private UIDetailCell degreeCell;
    private UIEditCell collegeCell;
    private UIEditCell gpaCell;
    private ExpandCellView expandView;
    private View bottomLine;

    /**
     * Localized high-school degree string, compared with the stored degree in fillValues.
     */
    private String highSchoolLabel;

    public EduEditCellView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_edu_edit_cell;
    }

    /**
     * When clear is true, the college and GPA text is also emptied, so a later saveContent stores
     * empty values for them. When clear is false, the text survives to be shown again on expand.
     */
    private void hideExtraFields(boolean clear) {
        collegeCell.setVisibility(GONE);
        gpaCell.setVisibility(GONE);
        bottomLine.setVisibility(GONE);
        if (clear) {
            collegeCell.setContent("");
            gpaCell.setContent("");
        }
    }

    private void showExtraFields() {
        collegeCell.setVisibility(VISIBLE);
        gpaCell.setVisibility(VISIBLE);
        bottomLine.setVisibility(VISIBLE);
    }

    /**
     * After the extras are shown, a parent that is a TimelineCellContainer is told this item is
     * being edited. Any other parent type gets no notice.
     */
    @Override
    public void onExpand() {
        showExtraFields();
        View parentView = (View) getParent();
        if (parentView instanceof TimelineCellContainer) {
            ((TimelineCellContainer)parentView).notifyItemEditing(this);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        highSchoolLabel = getResources().getString(R.string.degree_high_school);
        timeRangeCell = (UITimeRangeCell) findViewById(R.id.timeRangeCell);
        universityCell = (UIEditCell) findViewById(R.id.universityCell);
        majorCell = (UIEditCell) findViewById(R.id.majorCell);
        degreeCell = (UIDetailCell) findViewById(R.id.degreeCell);
        // These registrations route degree choices to onValueSelected and expand or collapse
        // events to onExpand and onCollapse.
        degreeCell.setOnDetailSelectedListener(this);
        collegeCell = (UIEditCell) findViewById(R.id.collegeCell);
        gpaCell = (UIEditCell) findViewById(R.id.gpaCell);
        bottomLine = findViewById(R.id.bottomLine);
        expandView = (ExpandCellView) findViewById(R.id.expandView);
        expandView.setOnExpandCollapseListener(this);

        // The chain sets the field-to-field order: time range, university, major, degree, college,
        // GPA. GPA is given no next cell here.
        timeRangeCell.setNextCell(universityCell);
        universityCell.setNextCell(majorCell);
        majorCell.setNextCell(degreeCell);
        degreeCell.setNextCell(collegeCell);
        collegeCell.setNextCell(gpaCell);
    }

    @Override
    public void onValueSelected(String value) {
        // Choosing high school empties major, college and GPA, so saveContent stores them empty,
        // and it hides the expand control. Any other degree brings back major and the expand
        // control. setExpanded(false) is called only when the expand view is collapsed; an
        // expanded one is left as it is.
        if (getResources().getString(R.string.degree_high_school).equals(value)) {
            hideExtraFields(true);
            majorCell.setVisibility(GONE);
            majorCell.setContent("");
            expandView.setVisibility(GONE);
        } else {
            expandView.setVisibility(VISIBLE);
            majorCell.setVisibility(VISIBLE);
            if (expandView.isCollapsed()) {
                expandView.setExpanded(false);
            }
        }
    }

    @Override
    public void onCollapse() {
        hideExtraFields(false);
    }

    @Override
    protected void saveContent() {
        // Null data makes this a no-op. Otherwise all seven fields are copied from the cells,
        // hidden ones included.
        if (data != null) {
            ((Education) data).setDateBegin(timeRangeCell.getStartTime());
            ((Education) data).setDateEnd(timeRangeCell.getEndTime());
            ((Education) data).setUniversity(universityCell.getContent());
            ((Education) data).setMajor(majorCell.getContent());
            ((Education) data).setDegree(degreeCell.getContent());
            ((Education) data).setSchool(collegeCell.getContent());
            ((Education) data).setGpa(gpaCell.getContent());
        }
    }

    /**
     * Requires data to be a non-null Education. Filled fields are loaded, and only the first empty
     * field in form order is activated. Later empty fields are left untouched.
     */
    @Override
    protected void refreshContent() {
        // Becomes true after the first empty field has been handled, so no more than one cell is
        // activated.
        boolean activated = false;
        // The begin and end dates share timeRangeCell. A missing begin date calls moveToNextCell,
        // and a missing end date calls focusNextDelayed. Example: begin "2012-09" is set, end is
        // empty and university is empty. The end branch sets activated, so the university cell is
        // neither activated nor made visible by this method.
        if (ValidUtils.isValidString(((Education) data).getDateBegin())) {
            timeRangeCell.setStartTime(((Education) data).getDateBegin());
        } else {
            activated = true;
            timeRangeCell.moveToNextCell();
        }

        if (ValidUtils.isValidString(((Education) data).getDateEnd())) {
            timeRangeCell.setEndTime(((Education) data).getDateEnd());
        } else if (!activated){
            activated = true;
            timeRangeCell.focusNextDelayed();
        }

        // A cell is made visible here only when it has a value or when it is the one cell being
        // activated.
        if (ValidUtils.isValidString(((Education) data).getUniversity())) {
            universityCell.setVisibility(VISIBLE);
            universityCell.setContent(((Education) data).getUniversity());
        } else if (!activated){
            activated = true;
            universityCell.setVisibility(VISIBLE);
            universityCell.activateLater();
        }

        if (ValidUtils.isValidString(((Education) data).getMajor())) {
            majorCell.setVisibility(VISIBLE);
            majorCell.setContent(((Education) data).getMajor());
        } else if (!activated){
            activated = true;
            majorCell.setVisibility(VISIBLE);
            majorCell.activateLater();
        }

        if (ValidUtils.isValidString(((Education) data).getDegree())) {
            degreeCell.setVisibility(VISIBLE);
            degreeCell.setContent(((Education) data).getDegree());
        } else if (!activated){
            activated = true;
            degreeCell.setVisibility(VISIBLE);
            degreeCell.activateLater();
        }

        if (ValidUtils.isValidString(((Education) data).getSchool())) {
            collegeCell.setVisibility(VISIBLE);
            collegeCell.setContent(((Education) data).getSchool());
        } else if (!activated){
            activated = true;
            collegeCell.setVisibility(VISIBLE);
            collegeCell.activateLater();
        }

        // As the last field, GPA does not need to set activated.
        if (ValidUtils.isValidString(((Education) data).getGpa())) {
            gpaCell.setVisibility(VISIBLE);
            gpaCell.setContent(((Education) data).getGpa());
        } else if (!activated) {
            gpaCell.setVisibility(VISIBLE);
            gpaCell.activateLater();
        }
    }

    /**
     * A new entry shows the university, major and degree cells and hides the college and GPA
     * extras and the bottom line.
     */
    @Override
    protected void showNewItemFields() {
        this.universityCell.setVisibility(VISIBLE);
        this.majorCell.setVisibility(VISIBLE);
        this.degreeCell.setVisibility(VISIBLE);
        this.bottomLine.setVisibility(GONE);
        this.collegeCell.setVisibility(GONE);
        this.gpaCell.setVisibility(GONE);
    }

    /**
     * Loads every field from data, whether or not it is empty.
     */
    @Override
    protected void fillValues() {
        timeRangeCell.setTimeRange(((Education) data).getDateBegin(), ((Education) data).getDateEnd());

        universityCell.setContent(((Education) data).getUniversity());
        universityCell.setVisibility(VISIBLE);

        degreeCell.setContent(((Education) data).getDegree());
        degreeCell.setVisibility(VISIBLE);
        // Calling equals on the label keeps a null degree from throwing. A high-school degree
        // clears and hides major and the extras and removes the expand control.
        if (highSchoolLabel.equals(((Education) data).getDegree())) {
            majorCell.setContent("");
            majorCell.setVisibility(GONE);
            collegeCell.setContent("");
            gpaCell.setContent("");
            hideExtraFields(true);
            expandView.setVisibility(GONE);
        } else {
            majorCell.setContent(((Education) data).getMajor());
            majorCell.setVisibility(VISIBLE);
            collegeCell.setContent(((Education) data).getSchool());
            gpaCell.setContent(((Education) data).getGpa());

            // Otherwise the expand view starts expanded if either college or GPA has text, and
            // collapsed if neither does. Example: school "" and gpa "3.8" lead to
            // setExpanded(false).
            if (ValidUtils.isValidString(((Education) data).getSchool())
                    || ValidUtils.isValidString(((Education) data).getGpa())) {
                expandView.setExpanded(false);
            } else {
                expandView.setCollapsed(false);
            }
        }
    }
}
