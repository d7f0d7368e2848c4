/*
 * Receives the text value the user selected.
 */
package com.lorbevan.resume.customviews.cell;

public interface TextValueCallback {

    void onValueSelected(String text);

}
