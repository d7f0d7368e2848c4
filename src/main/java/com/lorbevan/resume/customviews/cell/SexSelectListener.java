/*
 * Item-pick listener for the sex cell. It shows the picked item, stores a male flag in
 * SharedPrefs, tells the value listener, then ends the edit or advances to an empty next cell.
 */
package com.lorbevan.resume.customviews.cell;

import android.view.View;

import com.lorbevan.resume.customviews.dialogs.OnItemPickListener;
import com.lorbevan.resume.util.SharedPrefs;

/**
 * Shows the picked sex in the cell and stores pref_key_is_male (index 0 of R.array.sex_options),
 * which picks the male or female icons, then moves on as a keyboard action would.
 */
class SexSelectListener implements OnItemPickListener {

    final UIDetailCell cell;

    SexSelectListener(UIDetailCell cell) {
        this.cell = cell;
    }

    @Override
    public void onItemPicked(String item, int index) {
        cell.setContent(item);
        // Index 0 stores true and any other index stores false, so the order of the options array
        // decides the flag. It is written before the value listener runs.
        SharedPrefs.getInstance(cell.getContext()).putBoolean("pref_key_is_male", index == 0);
        if (cell.selectedListener != null) {
            cell.selectedListener.onValueSelected(item);
        }
        // With no next cell, the edit ends here.
        if (cell.nextCell == null) {
            cell.notifyParentChanged();
        } else if (cell.nextCell.awaitsInput()) {
            ((View) cell.nextCell).setVisibility(View.VISIBLE);
            cell.nextCell.activateLater();
        }
    }
}
