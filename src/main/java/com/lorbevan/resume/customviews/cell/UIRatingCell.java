/*
 * Shows a skill rating as a text label and stores the number in the view's tag. A tap opens a
 * RatingDialog seeded with the current rating, and a RatingValueListener wrapping this cell
 * receives the choice. Like the other editable cells, it hands off to a next cell or notifies an
 * enclosing BaseEditCell.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.RatingDialog;

public class UIRatingCell extends TextView implements View.OnClickListener, EditableCell {

    EditableCell nextCell;

    public UIRatingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    private int ratingLabelRes(int ratingValue) {

        int labelResId = -1;
        // Ratings 1 to 5 map to label strings. Rating 0 and every other value give -1, meaning no
        // label.
        switch (ratingValue) {
            case 1:
                labelResId = R.string.skill_rating_know;
                break;
            case 2:
                labelResId = R.string.skill_rating_used;
                break;
            case 3:
                labelResId = R.string.skill_rating_familar;
                break;
            case 4:
                labelResId = R.string.skill_rating_master;
                break;
            case 5:
                labelResId = R.string.skill_rating_professtional;
                break;
            case 0:
            default:
                labelResId = -1;
        }
        return labelResId;
    }

    private void showRatingDialog() {
        // The dialog opens on the stored rating, or on 0 when none has been set.
        RatingDialog ratingDialog = new RatingDialog(getContext(), getContent());
        ratingDialog.setTitleResource(R.string.dialog_title_choose_skill_rating);
        ratingDialog.setRatingListener(new RatingValueListener(this));
        ratingDialog.show();
    }

    final boolean isActivityFinishing() {
        return ((Activity) getContext()).isFinishing();
    }

    @Override
    public void activateLater() {
        // Defers a RatingCellClickTask holding this cell by 500 ms.
        postDelayed(new RatingCellClickTask(this), 500);
    }

    public void setRating(int rating) {

        int ratingLabelRes = ratingLabelRes(rating);
        // The -1 sentinel clears the text, yet the raw number is still stored. For example,
        // setRating(7) shows a blank label while getContent returns 7.
        if (ratingLabelRes > 0) {
            setText(ratingLabelRes);
        } else {
            setText("");
        }
        setTag(rating);
    }

    @Override
    public boolean awaitsInput() {
        // Always false, so a UIParagraphCell that has this as its next cell offers Done and does
        // not advance into it.
        return false;
    }

    public void moveToNextCell() {
        if (nextCell == null) {
            // Looks two levels up, which assumes the cell is attached with a grandparent.
            View parent = (View) getParent().getParent();
            if (parent instanceof BaseEditCell) {
                ((BaseEditCell) parent).notifyEditDone();
            }
        } else {
            ((View) nextCell).setVisibility(VISIBLE);
            nextCell.activateLater();

        }
    }

    public int getContent() {
        Object tagRating = getTag();
        int rating = 0;
        // A missing tag or one that is not an Integer reads as 0. instanceof is already false for
        // null.
        if (tagRating != null && tagRating instanceof Integer) {
            rating = (Integer) tagRating;
        }
        return rating;
    }

    @Override
    public void onClick(View v) {
        showRatingDialog();
    }

    public void setNextCell(EditableCell nextCell) {
        this.nextCell = nextCell;
    }
}
