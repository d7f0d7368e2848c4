/*
 * Item-pick listener shared by the degree and experience type pickers. It shows the picked item in
 * the cell, then advances: it ends the edit when there is no next cell, or shows and activates a
 * next cell still awaiting input. The value listener is told last, after the advance.
 */
package com.lorbevan.resume.customviews.cell;

import android.view.View;

import com.lorbevan.resume.customviews.dialogs.OnItemPickListener;

/**
 * Puts the picked item (a degree, or an experience type) into the cell, moves on to an empty next
 * cell (or ends the edit when there is none), then tells the cell's value listener.
 */
class DegreeSelectListener implements OnItemPickListener {

    final UIDetailCell cell;

    DegreeSelectListener(UIDetailCell cell) {
        this.cell = cell;
    }

    @Override
    public void onItemPicked(String selectedItem, int index) {
        cell.setContent(selectedItem);
        // A next cell that is already filled is left alone.
        if (cell.nextCell == null) {
            cell.notifyParentChanged();
        } else if (cell.nextCell.awaitsInput()) {
            ((View) cell.nextCell).setVisibility(View.VISIBLE);
            cell.nextCell.activateLater();
        }
        // This runs after the advance, unlike the birthday and hometown listeners, which tell the
        // listener first.
        if (cell.selectedListener != null) {
            cell.selectedListener.onValueSelected(selectedItem);
        }
    }
}
