/*
 * Runnable that performs a click on the rating cell unless the cell reports its activity
 * finishing.
 */
package com.lorbevan.resume.customviews.cell;

class RatingCellClickTask implements Runnable {

    final UIRatingCell ratingCell;

    RatingCellClickTask(UIRatingCell ratingCell) {
        this.ratingCell = ratingCell;
    }

    @Override
    public void run() {
        if (!ratingCell.isActivityFinishing()) {
            ratingCell.performClick();
        }
    }
}
