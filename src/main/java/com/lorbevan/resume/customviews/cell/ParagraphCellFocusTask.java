/*
 * Runnable that requests focus on the paragraph cell's inner editField and opens the soft keyboard
 * on that field, unless the cell reports its activity finishing.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.util.KeyboardUtils;

class ParagraphCellFocusTask implements Runnable {

    final UIParagraphCell paragraphCell;

    ParagraphCellFocusTask(UIParagraphCell cell) {
        this.paragraphCell = cell;
    }

    @Override
    public void run() {
        if (!paragraphCell.isActivityFinishing()) {
            paragraphCell.editField.requestFocus();
            KeyboardUtils.showKeyboard(paragraphCell.getContext(), paragraphCell.editField);
        }
    }
}
