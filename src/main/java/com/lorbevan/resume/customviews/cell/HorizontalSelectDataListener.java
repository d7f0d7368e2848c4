/*
 * List-selection listener that stores the chosen list in the horizontal select cell's items field
 * and then calls refreshCells. The reference is assigned directly, not copied.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.customviews.dialogs.OnListSelectListener;

import java.util.List;

class HorizontalSelectDataListener implements OnListSelectListener {

    final UIHorizontalSelectCell horizontalSelectCell;

    HorizontalSelectDataListener(UIHorizontalSelectCell horizontalSelectCell) {
        this.horizontalSelectCell = horizontalSelectCell;
    }

    @Override
    public void onListSelected(List items) {
        horizontalSelectCell.items = items;
        horizontalSelectCell.refreshCells();
    }
}
