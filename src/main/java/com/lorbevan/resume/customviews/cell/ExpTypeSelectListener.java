/*
 * Only passes the cell to DegreeSelectListener, whose onItemPicked does all the work.
 */
package com.lorbevan.resume.customviews.cell;

/**
 * The picked experience type is handled as DegreeSelectListener handles a degree.
 */
class ExpTypeSelectListener extends DegreeSelectListener {

    ExpTypeSelectListener(UIDetailCell cell) {
        super(cell);
    }
}
