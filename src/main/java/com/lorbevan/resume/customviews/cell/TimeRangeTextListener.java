/*
 * Puts confirmed free text into the range's end field and sets the separator to common_to_sign. A
 * picked date sets common_to instead.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.OnTextConfirmListener;

class TimeRangeTextListener implements OnTextConfirmListener {

    final UITimeRangeCell cell;

    TimeRangeTextListener(UITimeRangeCell cell) {
        this.cell = cell;
    }

    @Override
    public void onTextConfirmed(String text) {
        cell.endTime.setText(text);
        cell.toView.setText(R.string.common_to_sign);
    }
}
