package com.lorbevan.resume.customviews.cell;

import android.content.DialogInterface;

import com.lorbevan.resume.util.ValidUtils;

/**
 * Dialog handler that removes the cell's item at a fixed index and then refreshes the list.
 */
class VerticalSelectRemoveListener implements DialogInterface.OnClickListener {

    final UIVerticalSelectCell cell;
    private final int index;

    VerticalSelectRemoveListener(UIVerticalSelectCell cell, int index) {
        this.cell = cell;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing when the list is empty or the index is past its end, for example index 3
        // with two items.
        if (ValidUtils.isValidCollection(cell.items) && index < cell.items.size()) {
            cell.items.remove(index);
            cell.refreshItems();
        }
    }
}
