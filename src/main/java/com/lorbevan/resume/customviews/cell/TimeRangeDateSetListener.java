package com.lorbevan.resume.customviews.cell;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.DateUtils;

/**
 * Handles a picked date for one side of the range. isEnd chooses which existing value the date is
 * validated against.
 */
class TimeRangeDateSetListener implements DatePickerDialog.OnDateSetListener {

    final UITimeRangeCell cell;
    private final boolean isEnd;

    TimeRangeDateSetListener(UITimeRangeCell cell, boolean isEnd) {
        this.cell = cell;
        this.isEnd = isEnd;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker supplies a zero-based month, which is passed to the formatter unchanged.
        String time = DateUtils.formatYearMonthFields(year, monthOfYear, dayOfMonth);
        if (isEnd) {
            String endTime = cell.getEndTime();
            // A field is written only when validateRange accepts the pair.
            if (cell.validateRange(time, endTime, isEnd)) {
                cell.startTime.setText(time);
            }
        } else {
            String startTime = cell.getStartTime();
            if (cell.validateRange(startTime, time, isEnd)) {
                cell.endTime.setText(time);
            }
        }
        // The separator is reset even when validation rejected the date.
        cell.toView.setText(R.string.common_to);
    }
}
