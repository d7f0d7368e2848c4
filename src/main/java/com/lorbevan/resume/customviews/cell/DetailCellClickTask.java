/*
 * Runnable that performs a click on the detail cell, but does nothing once the cell reports its
 * activity finishing.
 */
package com.lorbevan.resume.customviews.cell;

class DetailCellClickTask implements Runnable {

    final UIDetailCell detailCell;

    DetailCellClickTask(UIDetailCell detailCell) {
        this.detailCell = detailCell;
    }

    @Override
    public void run() {
        if (!detailCell.isActivityFinishing()) {
            detailCell.performClick();
        }
    }
}
