/*
 * Deferred task that clicks the range's start field, skipped once the cell reports its activity is
 * finishing.
 */
package com.lorbevan.resume.customviews.cell;

class TimeRangePrimaryClickRunnable implements Runnable {

    final UITimeRangeCell cell;

    TimeRangePrimaryClickRunnable(UITimeRangeCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        if (!cell.isActivityFinishing()) {
            cell.startTime.performClick();
        }
    }
}
