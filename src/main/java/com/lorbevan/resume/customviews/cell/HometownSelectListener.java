/*
 * Listener for the city picker. It shows the picked city in the cell and tells the value listener,
 * then ends the edit or advances to a next cell that is still empty.
 */
package com.lorbevan.resume.customviews.cell;

import android.view.View;

import com.lorbevan.resume.customviews.dialogs.OnStringSelectListener;

/**
 * Shows the city picked in the city picker as the hometown.
 */
class HometownSelectListener implements OnStringSelectListener {

    final UIDetailCell cell;

    HometownSelectListener(UIDetailCell cell) {
        this.cell = cell;
    }

    @Override
    public void onStringSelected(String text) {
        // The content is set before the listener runs, so the listener sees the cell already
        // updated.
        cell.setContent(text);
        if (cell.selectedListener != null) {
            cell.selectedListener.onValueSelected(text);
        }
        // With no next cell, the parent is told that the edit is finished.
        if (cell.nextCell == null) {
            cell.notifyParentChanged();
        } else if (cell.nextCell.awaitsInput()) {
            ((View) cell.nextCell).setVisibility(View.VISIBLE);
            cell.nextCell.activateLater();
        }
    }
}
