/*
 * A tab item built from XML attributes. Text, colour, size and icon are read in the constructor
 * and applied to an inflated TextView, with the icon drawn above the text. A badge image is shown
 * or hidden on request.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;

public class HomeTabView extends RelativeLayout {

    private CharSequence text;
    private int textColor;
    private int textSize;
    private Drawable icon;

    private TextView tabText;
    private ImageView badgeView;

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indexes follow StyleableIds.HomeTabView: 0 text, 1 icon, 2 size, 3 colour. A missing
        // colour or size defaults to 0.
        TypedArray arr = context.obtainStyledAttributes(attrs,
                StyleableIds.HomeTabView);
        text = arr.getText(0);
        textColor = arr.getColor(3, 0);
        textSize = arr.getDimensionPixelSize(2, 0);
        icon = arr.getDrawable(1);
        // All values are read before the array is recycled, and initViews then works from the
        // fields, not the array.
        arr.recycle();

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_tab, this);

        tabText = (TextView) findViewById(R.id.tabView);
        badgeView = (ImageView) findViewById(R.id.badgeView);

        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabText.setTextColor(textColor);

        if (icon != null) {
            // setCompoundDrawables draws the icon within its own bounds, so they are set to its
            // intrinsic size first; with empty bounds the icon would draw nothing.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            tabText.setCompoundDrawables(null, icon, null, null);
        }

        tabText.setText(text);
    }

    public void showBadge() {
        badgeView.setVisibility(VISIBLE);
    }

    public void hideBadge() {
        badgeView.setVisibility(GONE);
    }
}
