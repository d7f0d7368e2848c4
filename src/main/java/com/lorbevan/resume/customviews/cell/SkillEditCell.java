/*
 * Skill editor with a title field chained to a rating field through setNextCell. saveContent
 * writes both values back into the Skill held in data. The fill path follows CellMode. EDIT copies
 * the title and rank, and NEW only shows the rating row. GUIDE fills whatever is present and
 * activates the first field that is still empty.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.Skill;
import com.lorbevan.resume.util.ValidUtils;

public class SkillEditCell extends BaseEditCell {

    private UIEditCell editCell;
    private UIRatingCell ratingCell;

    public SkillEditCell(Context context) {
        super(context);
    }

    @Override
    protected void saveContent() {
        // With no stored item nothing is written, and getData returns null.
        if (data != null) {
            ((Skill) data).setTitle(editCell.getContent());
            ((Skill) data).setRank(ratingCell.getContent());
        }
    }

    @Override
    protected void refreshContent() {
        // activated records that the title was empty. In that case a rank of 0 or less leaves the
        // rating cell untouched instead of showing and clearing it.
        boolean activated = false;
        if (ValidUtils.isValidString(((Skill) data).getTitle())) {
            editCell.setContent(((Skill) data).getTitle());
        } else {
            editCell.activateLater();
            activated = true;
        }
        // Example: an empty title with rank 0 activates only the title. A title with rank 0 shows
        // the rating row and activates it. A rank of 3 is shown whatever the title holds.
        if (((Skill) data).getRank() > 0) {
            ratingCell.setRating(((Skill) data).getRank());
            ratingCell.setVisibility(VISIBLE);
        } else if (!activated) {
            ratingCell.setVisibility(VISIBLE);
            ratingCell.activateLater();
        }
    }

    @Override
    protected void showNewItemFields() {
        ratingCell.setVisibility(VISIBLE);
    }

    @Override
    protected void fillValues() {
        editCell.setContent(((Skill) data).getTitle());
        ratingCell.setRating(((Skill) data).getRank());
        ratingCell.setVisibility(VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_skill_cell;
    }

    @Override
    protected void initViews() {
        super.initViews();
        editCell = (UIEditCell) findViewById(R.id.skillTitleCell);
        ratingCell = (UIRatingCell) findViewById(R.id.skillRatingCell);
        // Chaining lets the title field's keyboard action move on to the rating cell.
        editCell.setNextCell(ratingCell);
    }
}
