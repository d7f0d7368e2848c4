/*
 * Receives taps on a TextDeleteCell's text or delete icon, each with the cell's index.
 */
package com.lorbevan.resume.customviews.cell;

public interface CellActionListener {

    void onDeleteClick(int index);

    void onContentClick(int index);

}
