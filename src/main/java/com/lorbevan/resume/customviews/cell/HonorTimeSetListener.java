/*
 * Date-set listener for an honor time cell. It formats the picked date through
 * DateUtils.formatYearFields, then advances the same way as the other cell listeners.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.lorbevan.resume.util.DateUtils;

/**
 * Puts the picked year into the honor time cell, then moves on to an empty next cell (or ends the
 * edit when there is none).
 */
class HonorTimeSetListener implements DatePickerDialog.OnDateSetListener {

    final UIDetailCell cell;

    HonorTimeSetListener(UIDetailCell cell) {
        this.cell = cell;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // All three picker fields are passed; which of them show depends on formatYearFields.
        cell.setContent(DateUtils.formatYearFields(year, monthOfYear, dayOfMonth));
        // Unlike the birthday listener, this one tells no selectedListener.
        if (cell.nextCell == null) {
            cell.notifyParentChanged();
        } else if (cell.nextCell.awaitsInput()) {
            ((View) cell.nextCell).setVisibility(View.VISIBLE);
            cell.nextCell.activateLater();
        }
    }
}
