/*
 * Two callbacks without arguments, one for each direction of the change.
 */
package com.lorbevan.resume.customviews;

/**
 * Told by ExpandCellView when it expands (primary) or collapses (secondary).
 */
public interface ActionCallback {

    void onExpand();

    void onCollapse();

}
