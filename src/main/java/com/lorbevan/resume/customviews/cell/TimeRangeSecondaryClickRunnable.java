/*
 * Deferred task that clicks the range's end field, skipped once the cell reports its activity is
 * finishing.
 */
package com.lorbevan.resume.customviews.cell;

class TimeRangeSecondaryClickRunnable implements Runnable {

    final UITimeRangeCell cell;

    TimeRangeSecondaryClickRunnable(UITimeRangeCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        if (!cell.isActivityFinishing()) {
            cell.endTime.performClick();
        }
    }

}
