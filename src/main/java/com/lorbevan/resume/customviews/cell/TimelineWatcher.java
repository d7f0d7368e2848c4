/*
 * Told when a timeline opens or closes an editor and expands or collapses.
 */
package com.lorbevan.resume.customviews.cell;

import android.view.View;

public interface TimelineWatcher {

    void onEditStart(View editView);

    void onContentExpanded();

    void onContentCollapsed();

    void onEditEnd(View editView);

}
