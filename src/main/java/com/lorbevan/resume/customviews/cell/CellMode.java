package com.lorbevan.resume.customviews.cell;

/**
 * Chooses how BaseEditCell.setData fills the editor: GUIDE refreshes, NEW shows the new fields,
 * EDIT copies values.
 */
public enum CellMode {
    CELL_MODE_GUIDE,
    CELL_MODE_NEW,
    CELL_MODE_EDIT
}
