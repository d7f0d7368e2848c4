/*
 * Runnable that requests focus on the error cell's inner editField and opens the soft keyboard on
 * that field, unless the cell reports its activity finishing.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.util.KeyboardUtils;

class ErrorEditCellFocusTask implements Runnable {

    final UIErrorEditCell errorEditCell;

    ErrorEditCellFocusTask(UIErrorEditCell cell) {
        this.errorEditCell = cell;
    }

    @Override
    public void run() {
        if (!errorEditCell.isActivityFinishing()) {
            errorEditCell.editField.requestFocus();
            KeyboardUtils.showKeyboard(errorEditCell.getContext(), errorEditCell.editField);
        }
    }
}
