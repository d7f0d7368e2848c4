package com.lorbevan.resume.grouplistview;

/**
 * 作用于 Detail 类型的 Cell
 */
public interface OnCellClickListener {

    /**
     * Position is the cell's index in the descriptor list. Item is null from DetailCell.
     */
    void onCellClick(GroupItem item, int position);
}
