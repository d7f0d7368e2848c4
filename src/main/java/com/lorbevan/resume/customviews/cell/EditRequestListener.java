package com.lorbevan.resume.customviews.cell;

import android.view.View;

/**
 * Receives the switch cell that was toggled, together with its new checked state.
 */
public interface EditRequestListener {

    void onSwitchToggled(View cell, boolean checked);

}
