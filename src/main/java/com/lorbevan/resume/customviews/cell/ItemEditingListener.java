/*
 * Told which editor or card TimelineCellContainer is bringing forward for editing.
 */
package com.lorbevan.resume.customviews.cell;

import android.view.View;

public interface ItemEditingListener {

    void onItemEditing(View editingView);

}
