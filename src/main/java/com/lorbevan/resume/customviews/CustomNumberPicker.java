/*
 * A NumberPicker whose EditText children are given the pixel size of the textsize_capture_tip
 * dimension as they are added, whichever addView overload adds them.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lorbevan.resume.R;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    private void styleChildText(View view) {
        if(view instanceof EditText){
            // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX
            // and is not scaled a second time. Children that are not an EditText are left
            // unchanged.
            int textSize = getResources().getDimensionPixelSize(R.dimen.textsize_capture_tip);
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleChildText(child);
    }

    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleChildText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleChildText(child);
    }
}
