package com.lorbevan.resume.customviews.cell;

/**
 * Contract for cells that can be reset and can report whether they hold changes.
 */
public interface EditableCell {

    void reset();

    boolean hasChanges();

}
