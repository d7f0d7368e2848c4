/*
 * Positive button of the delete dialog. It removes the item at its index and moves editIndex down
 * when an earlier entry goes, so the open editor keeps its item. It then redraws, or shows the
 * empty view if the list is now empty.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.DialogInterface;

import com.lorbevan.resume.util.ValidUtils;

class TimelineDeleteListener implements DialogInterface.OnClickListener {

    final TimelineCellContainer container;
    private final int index;

    TimelineDeleteListener(TimelineCellContainer container, int index) {
        this.container = container;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        container.dataList.remove(index);
        if (index < container.editIndex) {
            // Example: deleting index 1 while index 3 is in edit moves editIndex to 2, the same
            // item's new position.
            container.editIndex--;
        }
        if (ValidUtils.isValidCollection(container.dataList)) {
            container.rebuildViews();
        } else {
            container.removeAllViews();
            container.showEmptyView();
        }
    }
}
