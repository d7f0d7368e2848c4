package com.lorbevan.resume.customviews.cell;

import android.view.View;

/**
 * Receives the cell that is asking to be edited, together with a flag saying whether it is
 * editable.
 */
public interface EditRequestListener {

    void onEditRequested(View bindingCell, boolean editable);

}
