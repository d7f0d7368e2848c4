/*
 * Editable form for one Award: a date detail cell chained to a paragraph title cell. fillValues
 * loads both fields, refreshContent loads filled values and activates the first empty one, and
 * saveContent copies both cells back into data when it is non-null.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.Award;
import com.lorbevan.resume.util.ValidUtils;

public class HonorEditCellView extends BaseEditCell {

    private UIDetailCell timeCell;
    private UIParagraphCell titleCell;

    public HonorEditCellView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_honor_cell;
    }

    @Override
    protected void initViews() {
        super.initViews();

        timeCell = (UIDetailCell) findViewById(R.id.honorTimeCell);
        titleCell = (UIParagraphCell) findViewById(R.id.honorTitleCell);

        // The title cell ends the chain, and no next cell is set for it.
        timeCell.setNextCell(titleCell);
    }

    @Override
    protected void saveContent() {
        if (data != null) {
           ((Award) data).setDate(timeCell.getContent());
           ((Award) data).setTitle(titleCell.getContent());
        }
    }

    /**
     * Requires non-null Award data. If the date is empty, only the date cell is activated and an empty
     * title is left untouched.
     */
    @Override
    protected void refreshContent() {
        boolean activated = false;
        if (ValidUtils.isValidString(((Award) data).getDate())) {
            timeCell.setContent(((Award) data).getDate());
        } else {
            activated = true;
            timeCell.activateLater();
        }
        // The title cell is made visible only when it has text or when it is the cell being
        // activated. Example: date "2019" with an empty title shows and activates the title cell.
        if (ValidUtils.isValidString(((Award) data).getTitle())) {
            titleCell.setContent(((Award) data).getTitle());
            titleCell.setVisibility(VISIBLE);
        } else if (!activated) {
            titleCell.setVisibility(VISIBLE);
            titleCell.activateLater();
        }
    }

    @Override
    protected void showNewItemFields() {
        this.titleCell.setVisibility(VISIBLE);
    }

    /**
     * Loads both fields and shows the title cell even when its value is empty.
     */
    @Override
    protected void fillValues() {
        timeCell.setContent(((Award) data).getDate());
        titleCell.setContent(((Award) data).getTitle());
        titleCell.setVisibility(VISIBLE);
    }
}
