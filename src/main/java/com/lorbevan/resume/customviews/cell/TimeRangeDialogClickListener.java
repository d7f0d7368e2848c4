package com.lorbevan.resume.customviews.cell;

import android.content.DialogInterface;

/**
 * Dialog button handler that clicks the field to repick: the start field when isStart is set, the
 * end field otherwise.
 */
class TimeRangeDialogClickListener implements DialogInterface.OnClickListener {

    final UITimeRangeCell cell;
    private final boolean isStart;

    TimeRangeDialogClickListener(UITimeRangeCell cell, boolean isStart) {
        this.cell = cell;
        this.isStart = isStart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isStart) {
            cell.startTime.performClick();
        } else {
            cell.endTime.performClick();
        }
    }
}
