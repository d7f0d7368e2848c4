/*
 * Picker callback that passes the picked item to the cell's addOrUpdateItem at the index fixed at
 * construction. The picker position is not used.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.customviews.dialogs.OnItemPickListener;

class VerticalSelectItemListener implements OnItemPickListener {

    final UIVerticalSelectCell cell;
    private final int index;

    VerticalSelectItemListener(UIVerticalSelectCell cell, int index) {
        this.cell = cell;
        this.index = index;
    }

    @Override
    public void onItemPicked(String item, int position) {
        cell.addOrUpdateItem(item, index);
    }

}
