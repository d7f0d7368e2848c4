package com.lorbevan.resume.customviews.cell;

/**
 * Posted task that clicks the end field, skipped once the host activity is finishing.
 */
class TimeRangeEndClickTask implements Runnable {

    final UITimeRangeCell cell;

    TimeRangeEndClickTask(UITimeRangeCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        if (!cell.isActivityFinishing()) {
            cell.endTime.performClick();
        }
    }

}
