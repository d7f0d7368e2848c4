/*
 * Shows a DatePicker whose default date, allowed range and visible spinners depend on a DateStyle
 * fixed at construction. The constructors choose the initial Calendar, onCreate applies the
 * style's limits, and onStart moves the picker to the initial date. Confirming passes year, month
 * and day to an OnDateSetListener, while the negative button sends the present label text to an
 * OnTextConfirmListener; every click then dismisses.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.DateUtils;

import java.util.Calendar;

public class DateDialog extends BasePickerDialog implements View.OnClickListener {
    /**
     * Birthday until a multi-argument constructor overwrites it.
     */
    private DateStyle dateStyle = DateStyle.DATE_STYLE_BIRTHDAY;
    private Calendar initialDate;
    /**
     * Optional bound read only by the graduate and experience-end styles; null unless the
     * four-argument constructor supplies it.
     */
    private Calendar endDate;
    private DatePicker datePicker;

    private DatePickerDialog.OnDateSetListener dateSetListener;
    private OnTextConfirmListener callback;

    public DateDialog(Context context) {
        super(context);
        // dateStyle still holds its field default here, so the birthday date is computed; the
        // other constructors then replace it.
        this.initialDate = defaultCalendar();
    }

    public DateDialog(Context context, Calendar initialDate, DateStyle dateStyle) {
        this(context);

        // dateStyle must be set before defaultCalendar runs again below, so a null initialDate
        // gets the default for this style.
        this.dateStyle = dateStyle;
        if (initialDate == null) {
            this.initialDate = defaultCalendar();
        } else {
            this.initialDate = initialDate;
        }
    }

    public DateDialog(Context context, Calendar initialDate, DateStyle dateStyle, Calendar endDate) {
        this(context);

        this.dateStyle = dateStyle;
        if (initialDate == null) {
            this.initialDate = defaultCalendar();
        } else {
            this.initialDate = initialDate;
        }
        this.endDate = endDate;
    }

    /**
     * The EXP_END case also sets the negative button label. That happens only when initialDate was
     * null, since this method runs only then or, with the birthday style, in the one-argument
     * constructor.
     */
    private Calendar defaultCalendar() {
        Calendar calendar;
        switch (dateStyle) {
            case DATE_STYLE_EXP_START:
            case DATE_STYLE_HONOR:
                calendar = DateUtils.getYearStart();
                break;
            case DATE_STYLE_EDU_JOIN:
                calendar = DateUtils.getSeptemberStart();
                break;
            case DATE_STYLE_EDU_GRADUATE:
                calendar = DateUtils.getJulyStart();
                break;
            case DATE_STYLE_EXP_END:
                setNegativeButton(R.string.common_present);
                calendar = DateUtils.getYearStart();
                break;
            case DATE_STYLE_BIRTHDAY:
            default:
                calendar = DateUtils.getDefaultBirthDate();
        }
        return calendar;
    }

    /**
     * Called from onCreate after datePicker is found, since every case uses it; only the honor
     * style passes true to hidePickerSpinners.
     */
    private void applyStyleToPicker() {
        switch (dateStyle) {
            case DATE_STYLE_BIRTHDAY:
                DateUtils.limitPickerRangeWide(datePicker);
                break;
            case DATE_STYLE_EDU_JOIN:
                DateUtils.limitPickerRangeRecent(datePicker);
                DateUtils.hidePickerSpinners(datePicker, false);
                break;
            case DATE_STYLE_EDU_GRADUATE:
                // endDate is passed as the bound for graduate dates and may be null.
                DateUtils.limitPickerRangeFrom(datePicker, endDate);
                DateUtils.hidePickerSpinners(datePicker, false);
                break;
            case DATE_STYLE_HONOR:
                DateUtils.limitPickerMaxNow(datePicker);
                DateUtils.hidePickerSpinners(datePicker, true);
                break;
            case DATE_STYLE_EXP_START:
                // The start style passes null as the extra bound, while the end style below passes
                // endDate.
                DateUtils.limitPickerRangeToNow(datePicker, null);
                DateUtils.hidePickerSpinners(datePicker, false);
                break;
            case DATE_STYLE_EXP_END:
                DateUtils.limitPickerRangeToNow(datePicker, endDate);
                DateUtils.hidePickerSpinners(datePicker, false);
                break;
            default:
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_date_layout;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public void setCallback(OnTextConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positiveButton) {
            if (dateSetListener != null) {
                // DatePicker months are zero-based like Calendar.MONTH, so January arrives as 0.
                dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        } else if (id == R.id.negativeButton) {
            if (callback != null) {
                // Sends the same string resource that EXP_END uses as the button label, so the
                // listener receives that text instead of a date.
                callback.onTextConfirmed(getContext().getResources().getString(R.string.common_present));
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        // Applies limits before onStart sets the date, so the initial date is placed inside the
        // chosen range.
        applyStyleToPicker();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so reopening resets the picker to initialDate; null means no
        // date-change listener is registered.
        datePicker.init(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH),
                initialDate.get(Calendar.DAY_OF_MONTH), null);
    }
}
