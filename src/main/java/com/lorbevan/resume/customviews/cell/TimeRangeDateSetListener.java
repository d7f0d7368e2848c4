package com.lorbevan.resume.customviews.cell;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.DateUtils;

/**
 * Handles a picked date for one side of the range. isStart tells which side the date is for, and so
 * which existing value it is validated against.
 */
class TimeRangeDateSetListener implements DatePickerDialog.OnDateSetListener {

    final UITimeRangeCell cell;
    private final boolean isStart;

    TimeRangeDateSetListener(UITimeRangeCell cell, boolean isStart) {
        this.cell = cell;
        this.isStart = isStart;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker supplies a zero-based month, which is passed to the formatter unchanged.
        String time = DateUtils.formatYearMonthFields(year, monthOfYear, dayOfMonth);
        if (isStart) {
            String endTime = cell.getEndTime();
            // A field is written only when validateRange accepts the pair.
            if (cell.validateRange(time, endTime, isStart)) {
                cell.startTime.setText(time);
            }
        } else {
            String startTime = cell.getStartTime();
            if (cell.validateRange(startTime, time, isStart)) {
                cell.endTime.setText(time);
            }
        }
        // The separator is reset even when validation rejected the date.
        cell.toView.setText(R.string.common_to);
    }
}
