package com.lorbevan.resume.customviews;

/**
 * Told by ExpandCellView when it expands (primary) or collapses (secondary).
 */
public interface ExpandCollapseListener {

    void onExpand();

    void onCollapse();

}
