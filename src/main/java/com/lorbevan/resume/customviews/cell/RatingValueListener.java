package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.customviews.dialogs.OnRatingSelectListener;

/**
 * Applies a rating picked in the dialog to the rating cell.
 */
class RatingValueListener implements OnRatingSelectListener {

    final UIRatingCell ratingCell;

    RatingValueListener(UIRatingCell ratingCell) {
        this.ratingCell = ratingCell;
    }

    @Override
    public void onRatingSelected(float rating) {
        // The float rating is cast down to an int, for example 3.5 becomes 3.
        ratingCell.setRating((int)rating);
        // Moves on to the next cell, or ends the edit when there is none.
        ratingCell.moveToNextCell();
    }
}
