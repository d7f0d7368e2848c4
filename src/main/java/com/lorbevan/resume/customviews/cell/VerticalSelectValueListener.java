/*
 * String-select callback that passes the result to the cell's addOrUpdateItem at the index given
 * at construction.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.customviews.dialogs.OnStringSelectListener;

class VerticalSelectValueListener implements OnStringSelectListener {

    final UIVerticalSelectCell cell;
    private final int index;

    VerticalSelectValueListener(UIVerticalSelectCell cell, int index) {
        this.cell = cell;
        this.index = index;
    }

    @Override
    public void onStringSelected(String result) {
        cell.addOrUpdateItem(result, index);
    }

}
