package com.lorbevan.resume.customviews.cell;

/**
 * Contract for chained cells: activateLater focuses or opens the cell after a delay, and
 * awaitsInput tells whether the keyboard action should move on into it.
 */
public interface EditableCell {

    void activateLater();

    boolean awaitsInput();

}
