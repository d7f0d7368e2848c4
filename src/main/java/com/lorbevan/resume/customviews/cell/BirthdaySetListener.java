/*
 * Date-set listener for a birthday cell. It formats the picked date, shows it in the cell and
 * tells the cell's value listener. It then moves on: it ends the edit when there is no next cell,
 * or shows and activates a next cell that still awaits input.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.lorbevan.resume.util.DateUtils;

/**
 * Shows the picked birthday as yyyy-MM-dd, the form showBirthdayDialog parses back.
 */
class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

    final UIDetailCell cell;

    BirthdaySetListener(UIDetailCell cell) {
        this.cell = cell;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is the DatePicker's zero-based month, passed unchanged to DateUtils.
        String date = DateUtils.formatDateFromFields(year, month, dayOfMonth);
        cell.setContent(date);
        if (cell.selectedListener != null) {
            cell.selectedListener.onValueSelected(date);
        }
        // A next cell that is already filled is left alone, and the edit neither ends nor moves
        // on.
        if (cell.nextCell == null) {
            cell.notifyParentChanged();
        } else if (cell.nextCell.awaitsInput()) {
            ((View) cell.nextCell).setVisibility(View.VISIBLE);
            cell.nextCell.activateLater();
        }
    }
}
