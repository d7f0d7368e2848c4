/*
 * A single callback carrying the index of the tab now chosen.
 */
package com.lorbevan.resume.customviews;

/**
 * Told by FragmentTabView which tab is selected once the cursor has moved there.
 */
public interface IndexSelectedListener {

    void onIndexSelected(int index);
}
