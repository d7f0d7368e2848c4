/*
 * Horizontal row of image dots, one per page, built from three styled attributes. The constructor
 * creates the dots and marks the first one, and setPage later moves the selected drawable to
 * whichever dot matches a position.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorbevan.resume.StyleableIds;

/**
 * A row of pageNumber dots; the one of the current page shows drawableSelected, the others
 * drawableNormal.
 */
public class UIPageControl extends LinearLayout {

    private int pageNumber;
    private Drawable drawableNormal;
    private Drawable drawableSelected;

    public UIPageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.pageControl);
        // Defaults to one dot. setPage takes positions modulo this count, so the attribute must be
        // at least 1.
        pageNumber = a.getInt(StyleableIds.pageControl_pageNumber, 1);
        drawableNormal = a.getDrawable(StyleableIds.pageControl_drawableNormal);
        drawableSelected = a.getDrawable(StyleableIds.pageControl_drawableSelected);
        a.recycle();
        // Creates one ImageView child per page. setPage assumes the children are exactly these
        // dots, in this order.
        for (int i = 0; i < pageNumber; i++) {
            addView(new ImageView(context));
        }
        // Shows the first page as selected straight away.
        setPage(0);
    }

    /**
     * Any position: a looping pager passes its virtual one, so it is taken modulo the page count.
     */
    public void setPage(int position) {
        // For example, with 3 pages, position 7 gives page 1. A negative position gives a negative
        // remainder, so no dot is selected.
        int page = position % pageNumber;
        for (int i = 0; i < pageNumber; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == page ? drawableSelected : drawableNormal);
        }
    }
}
