/*
 * ImageView with CENTER scale, so the icon is drawn at its own size and never stretched; setup
 * applies an id and an image resource.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.widget.ImageView;

/**
 * A toolbar icon button. setup gives it the view id that click handlers and layout rules use.
 */
public class IconImageView extends ImageView {

    public IconImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }

    public void setup(int id, int iconRes) {
        setId(id);
        setImageResource(iconRes);
    }
}
