/*
 * Flow layout: children are placed left to right and wrap to a new row when the next one would
 * cross the right padding edge. onMeasure and onLayout use the same wrap rule and spacing, so the
 * height measured matches the rows laid out. GONE children take no space.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevan.resume.StyleableIds;

/**
 * Lays its tag views out in rows, wrapping to a new row when one is full.
 */
public class UITagItemView extends ViewGroup {

    /**
     * Gaps between rows and between neighbours in a row, in pixels; both default to 0 when the
     * attribute is missing.
     */
    private int verticalSpacing;
    private int horizontalSpacing;

    /**
     * Built in code, it has no attributes, so both spacings stay 0.
     */
    public UITagItemView(Context context) {
        super(context);
    }

    public UITagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.tagView);
        verticalSpacing = typedArray.getDimensionPixelSize(StyleableIds.tagView_verticalSpacing, 0);
        horizontalSpacing = typedArray.getDimensionPixelSize(StyleableIds.tagView_horizontalSpacing, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room inside the padding for one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An unspecified width means there is no limit, so every child stays on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check means a child wider than the whole row still sits on its own row;
            // without it, an empty row would come first.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            // x includes the trailing gap, which is why the width subtracts it. For example,
            // children 100 and 80 wide with spacing 10 give x = 190 and width 180.
            x += child.getMeasuredWidth() + horizontalSpacing;
            width = Math.max(width, x - horizontalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is never closed inside the loop, so its height is added here along with the
        // vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps within an EXACTLY or AT_MOST limit from the parent.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the view's own coordinates; the bounds arrive in parent coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // This is the same rule as in onMeasure, with x starting at the left padding, so
            // wrapping happens at the same children.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
