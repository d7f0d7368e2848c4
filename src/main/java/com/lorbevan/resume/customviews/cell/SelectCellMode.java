/*
 * Enumerates the select-cell choices NONE, TYPE, LOCATION and INDUSTRY.
 */
package com.lorbevan.resume.customviews.cell;

public enum SelectCellMode {
    SELECT_CELL_MODE_NONE,
    SELECT_CELL_MODE_TYPE,
    SELECT_CELL_MODE_LOCATION,
    SELECT_CELL_MODE_INDUSTRY
}
