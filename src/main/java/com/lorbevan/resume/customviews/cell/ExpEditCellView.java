/*
 * Editable form for one WorkExperience. It chains the title, type, time-range and description
 * cells through setNextCell in that order. fillValues loads every field from data, refreshContent
 * loads the filled fields and activates only the first empty one, and saveContent copies the cells
 * back into data. showNewItemFields reveals the cells after the title for a new entry.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.WorkExperience;
import com.lorbevan.resume.util.ValidUtils;

public class ExpEditCellView extends BaseEditCell {

    private UIEditCell titleCell;
    private UIDetailCell typeCell;
    private UITimeRangeCell timeRangeCell;
    private UIParagraphCell descriptionCell;

    public ExpEditCellView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_exp_cell;
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleCell = (UIEditCell) findViewById(R.id.expTitleCell);
        typeCell = (UIDetailCell) findViewById(R.id.expTypeCell);
        timeRangeCell = (UITimeRangeCell) findViewById(R.id.timeRangeCell);
        descriptionCell = (UIParagraphCell) findViewById(R.id.expDescriptionCell);

        // The chain sets the field order: title, type, time range, description. Description is
        // given no next cell here.
        titleCell.setNextCell(typeCell);
        typeCell.setNextCell(timeRangeCell);
        timeRangeCell.setNextCell(descriptionCell);
    }

    @Override
    protected void saveContent() {
        // Null data makes this a no-op. Otherwise all five fields are copied from the cells.
        if (data != null) {
            ((WorkExperience) data).setDateBegin(timeRangeCell.getStartTime());
            ((WorkExperience) data).setDateEnd(timeRangeCell.getEndTime());
            ((WorkExperience) data).setTitle(titleCell.getContent());
            ((WorkExperience) data).setType(typeCell.getContent());
            ((WorkExperience) data).setDescription(descriptionCell.getContent());
        }
    }

    /**
     * Requires non-null WorkExperience data. Only the first empty field in form order is
     * activated; later empty fields are left as they are.
     */
    @Override
    protected void refreshContent() {
        boolean activated = false;
        // Example: title "Intern" is set and type is empty. The type cell is made visible and
        // activated, and the empty dates and description are neither activated nor made visible by
        // this method.
        if (ValidUtils.isValidString(((WorkExperience) data).getTitle())) {
            titleCell.setContent(((WorkExperience) data).getTitle());
        } else {
            activated = true;
            titleCell.activateLater();
        }
        if (ValidUtils.isValidString(((WorkExperience) data).getType())) {
            typeCell.setContent(((WorkExperience) data).getType());
            typeCell.setVisibility(VISIBLE);
        } else if (!activated) {
            activated = true;
            typeCell.setVisibility(VISIBLE);
            typeCell.activateLater();
        }

        // Begin and end share timeRangeCell. A missing begin date calls moveToNextCell, and a
        // missing end date calls focusNextDelayed.
        if (ValidUtils.isValidString(((WorkExperience) data).getDateBegin())) {
            timeRangeCell.setStartTime(((WorkExperience) data).getDateBegin());
            timeRangeCell.setVisibility(VISIBLE);
        } else if (!activated) {
            activated = true;
            timeRangeCell.setVisibility(VISIBLE);
            timeRangeCell.moveToNextCell();
        }
        if (ValidUtils.isValidString(((WorkExperience) data).getDateEnd())) {
            timeRangeCell.setEndTime(((WorkExperience) data).getDateEnd());
            timeRangeCell.setVisibility(VISIBLE);
        } else if (!activated) {
            activated = true;
            timeRangeCell.setVisibility(VISIBLE);
            timeRangeCell.focusNextDelayed();
        }

        // As the last field, description does not need to set activated.
        if (ValidUtils.isValidString(((WorkExperience) data).getDescription())) {
            descriptionCell.setContent(((WorkExperience) data).getDescription());
            descriptionCell.setVisibility(VISIBLE);
        } else if (!activated) {
            descriptionCell.setVisibility(VISIBLE);
            descriptionCell.activateLater();
        }
    }

    @Override
    protected void showNewItemFields() {
        this.typeCell.setVisibility(VISIBLE);
        this.timeRangeCell.setVisibility(VISIBLE);
        this.descriptionCell.setVisibility(VISIBLE);
    }

    /**
     * Sets every field and makes every cell visible, empty values included.
     */
    @Override
    protected void fillValues() {
        titleCell.setContent(((WorkExperience) data).getTitle());
        typeCell.setContent(((WorkExperience) data).getType());
        typeCell.setVisibility(VISIBLE);
        timeRangeCell.setTimeRange(((WorkExperience) data).getDateBegin(), ((WorkExperience) data).getDateEnd());
        timeRangeCell.setVisibility(VISIBLE);
        descriptionCell.setContent(((WorkExperience) data).getDescription());
        descriptionCell.setVisibility(VISIBLE);
    }
}
