package com.lorbevan.resume.customviews.cell;

import android.content.DialogInterface;

/**
 * Dialog button handler that clicks the opposite field: the start field when isEnd is set, the end
 * field otherwise.
 */
class TimeRangeDialogClickListener implements DialogInterface.OnClickListener {

    final UITimeRangeCell cell;
    private final boolean isEnd;

    TimeRangeDialogClickListener(UITimeRangeCell cell, boolean isEnd) {
        this.cell = cell;
        this.isEnd = isEnd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isEnd) {
            cell.startTime.performClick();
        } else {
            cell.endTime.performClick();
        }
    }
}
