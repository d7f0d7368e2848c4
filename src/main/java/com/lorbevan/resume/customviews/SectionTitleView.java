/*
 * Text view whose text is read once, during inflation, from its sectionTitle attribute. It has
 * only the attribute constructor, so it is meant to be inflated from XML.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorbevan.resume.StyleableIds;

/**
 * Title line above a section of a guide page, showing the sectionTitle attribute.
 */
public class SectionTitleView extends TextView {

    public SectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled array is recycled right after reading; the text stays on the view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.sectionTitleView);
        setText(typedArray.getText(StyleableIds.sectionTitleView_sectionTitle));
        typedArray.recycle();
    }
}
