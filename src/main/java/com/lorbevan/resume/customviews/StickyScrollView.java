/*
 * Plain ScrollView subclass that adds no behaviour. Both constructors only pass through, so it can
 * be built in code or inflated from XML.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the guide pages. The guides only scroll it and read its size.
 */
public class StickyScrollView extends ScrollView {

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
