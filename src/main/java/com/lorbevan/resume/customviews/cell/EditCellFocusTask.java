/*
 * Runnable that requests focus on the edit cell and then opens the soft keyboard on it, doing
 * nothing once the cell reports its activity finishing.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.util.KeyboardUtils;

class EditCellFocusTask implements Runnable {

    final UIEditCell editCell;

    EditCellFocusTask(UIEditCell cell) {
        this.editCell = cell;
    }

    @Override
    public void run() {
        if (!editCell.isActivityFinishing()) {
            editCell.requestFocus();
            KeyboardUtils.showKeyboard(editCell.getContext(), editCell);
        }
    }
}
