package com.lorbevan.resume.grouplistview;

/**
 * 作用于 Switch 类型的 Cell
 */
public interface OnCellCheckedListener {

    /**
     * Position is the cell's index in the descriptor list. Item is null from SwitchCell.
     */
    void onCellChecked(GroupItem item, int position, boolean isChecked);
}
