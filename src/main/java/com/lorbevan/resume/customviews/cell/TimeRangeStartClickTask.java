package com.lorbevan.resume.customviews.cell;

/**
 * Posted task that clicks the start field, skipped once the host activity is finishing.
 */
class TimeRangeStartClickTask implements Runnable {

    final UITimeRangeCell cell;

    TimeRangeStartClickTask(UITimeRangeCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        if (!cell.isActivityFinishing()) {
            cell.startTime.performClick();
        }
    }
}
