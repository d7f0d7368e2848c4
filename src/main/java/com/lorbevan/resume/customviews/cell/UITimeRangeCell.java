/*
 * Shows a pair of tappable date fields, start and end, with the mode from styled attributes
 * choosing education or work-experience wording. A tap finds which field was hit, parses its
 * current text into a Calendar and opens a DateDialog with a matching title and style. For end
 * dates the dialog also receives the start date. Results go to a TimeRangeDateSetListener told
 * which field it serves. validateRange checks the order and offers a repick through a message
 * dialog.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;
import com.lorbevan.resume.customviews.dialogs.DateDialog;
import com.lorbevan.resume.customviews.dialogs.DateStyle;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.util.DateUtils;

import java.util.Calendar;

public class UITimeRangeCell extends RelativeLayout implements View.OnClickListener, EditableCell {

    TextView startTime;
    TextView endTime;
    TextView toView;

    private CharSequence startHint;
    private CharSequence endHint;
    private TimeRangeMode mode;
    private EditableCell nextCell;

    public UITimeRangeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CellView);
        // The start and end hints come from indices 0 and 1. The mode comes from index 6 as an
        // ordinal into TimeRangeMode.values(), where the default 0 is the first constant and
        // values out of range throw.
        startHint = typedArray.getText(0);
        endHint = typedArray.getText(1);
        mode = TimeRangeMode.values()[typedArray.getInt(6, 0)];
        typedArray.recycle();
        initViews();
    }

    private void pickEducationDate(boolean isStart) {

        // The style starts as the join style and is switched to the graduate style only for the
        // end date.
        DateStyle dateStyle = DateStyle.DATE_STYLE_EDU_JOIN;
        int titleResource;
        Calendar calendar;
        if (isStart) {
            calendar = DateUtils.parseYearMonth(getStartTime());
            titleResource = R.string.dialog_title_choose_join_time;
        } else {
            titleResource = R.string.dialog_title_choose_graduate_time;
            dateStyle = DateStyle.DATE_STYLE_EDU_GRADUATE;
            calendar = DateUtils.parseYearMonth(getEndTime());
        }
        showDatePicker(isStart, calendar, dateStyle, titleResource);
    }

    private void showDatePicker(boolean isStart, Calendar calendar, DateStyle dateStyle, int titleResource) {
        DateDialog dateDialog;
        // Only the two end styles pass the parsed start date as an extra argument to DateDialog.
        if (dateStyle == DateStyle.DATE_STYLE_EXP_END
                || dateStyle == DateStyle.DATE_STYLE_EDU_GRADUATE) {
            dateDialog = new DateDialog(getContext(), calendar, dateStyle,
                    DateUtils.parseYearMonth(getStartTime()));
        } else {
            dateDialog = new DateDialog(getContext(), calendar, dateStyle);
        }
        dateDialog.setTitleResource(titleResource);
        // Both listeners wrap this cell, and the date listener also gets isStart so it knows which
        // field to fill.
        dateDialog.setCallback(new TimeRangeTextListener(this));
        dateDialog.setOnDateSetListener(new TimeRangeDateSetListener(this, isStart));
        dateDialog.show();
    }

    /**
     * Returns true when the start is not later than the end. Otherwise it shows a message whose
     * repick button carries isStart, and returns false.
     */
    final boolean validateRange(String startTime, String endTime, boolean isStart) {
        boolean isValid = DateUtils.isNotLaterThan(startTime, endTime);
        if (!isValid) {
            MessageDialog messageDialog = new MessageDialog(getContext());

            // The warning string gets endHint as its first argument and startHint as its second.
            String errorTip = String.format(getResources().getString(R.string.dialog_warn_start_after_end), endHint, startHint);
            messageDialog.setMessage(errorTip);
            // The repick button's listener carries isStart, so it knows which of the two dates is
            // to be picked again.
            messageDialog.setPositiveButton(R.string.common_repick, new TimeRangeDialogClickListener(this, isStart));
            messageDialog.show();
        }
        return isValid;
    }

    private void pickExperienceDate(boolean isStart) {

        int titleResource;
        DateStyle dateStyle = DateStyle.DATE_STYLE_EXP_START;
        Calendar calendar;
        if (isStart) {
            calendar = DateUtils.parseYearMonth(getStartTime());
            titleResource = R.string.dialog_title_choose_start_time;
        } else {

            titleResource = R.string.dialog_title_choose_end_time;
            dateStyle = DateStyle.DATE_STYLE_EXP_END;
            calendar = DateUtils.parseYearMonth(getEndTime());
        }
        showDatePicker(isStart, calendar, dateStyle, titleResource);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_range, this);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        toView = (TextView) findViewById(R.id.toView);

        // The hints show only while a field has no text.
        startTime.setHint(startHint);
        endTime.setHint(endHint);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
    }

    final boolean isActivityFinishing() {
        // The cast assumes the context is an Activity.
        return ((Activity) getContext()).isFinishing();
    }

    @Override
    public void activateLater() {
        // Posts the start click task after 500 ms. focusNextDelayed posts the end click task
        // with the same delay.
        postDelayed(new TimeRangePrimaryClickRunnable(this), 500);
    }

    public void setTimeRange(String startDate, String endDate) {
        // Both texts are set as given, with no order check. validateRange runs only when called.
        startTime.setText(startDate);
        endTime.setText(endDate);
    }

    @Override
    public boolean awaitsInput() {
        // Always false, so a UIParagraphCell before this one offers Done and does not advance into
        // it.
        return false;
    }

    public void moveToNextCell() {
        // Moving on re-runs this cell's own activateLater.
        activateLater();
    }

    public void focusNextDelayed() {
        postDelayed(new TimeRangeSecondaryClickRunnable(this), 500);
    }

    public String getEndTime() {
        // Returns the displayed text, which is empty until a date is set.
        return endTime.getText().toString();
    }

    public String getStartTime() {
        return startTime.getText().toString();
    }

    @Override
    public void onClick(View v) {

        // A mode other than the two listed, or a click on a view other than the two date fields,
        // does nothing.
        switch (mode) {
            case TIME_RANGE_MODE_EDU:
                if (v.getId() == R.id.startTime) {
                    pickEducationDate(true);
                } else if (v.getId() == R.id.endTime) {
                    pickEducationDate(false);
                }
                break;
            case TIME_RANGE_MODE_EXP:
                if (v.getId() == R.id.startTime) {
                    pickExperienceDate(true);
                } else if (v.getId() == R.id.endTime) {
                    pickExperienceDate(false);
                }
                break;
        }
    }

    public void setEndTime(String date) {
        endTime.setText(date);
    }


    public void setNextCell(EditableCell nextCell) {
        this.nextCell = nextCell;
    }

    public void setStartTime(String date) {
        startTime.setText(date);
    }
}
