/*
 * TextView row with fixed vertical centring; setup applies the id, a start-side icon and a text
 * resource.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One row of the toolbar's overflow popup: an icon left of its text. setup gives it the view id
 * that click handlers and layout rules use.
 */
public class DropdownTitleView extends TextView {

    public DropdownTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setup(int id, int iconRes, int textRes) {
        setId(id);
        // The zeros leave the top, right and bottom slots without a drawable; the icon keeps its
        // own size.
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        setText(textRes);
    }
}
