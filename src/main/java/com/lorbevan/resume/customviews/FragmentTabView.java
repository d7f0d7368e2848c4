/*
 * Two text tabs above a sliding cursor image. A tap on either tab animates the cursor by the
 * offset between the two tabs and then records the new selectedIndex. The tab count is the length
 * of message_tab_array, and the row width starts at 0. A pre-draw listener is registered on the
 * tab row, and TabTranslateListener and TabAnimListener receive each cursor animation.
 */
package com.lorbevan.resume.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;

public class FragmentTabView extends RelativeLayout implements View.OnClickListener {

    /**
     * This is the divisor in computeCursorOffset; the division is done in float, so a count of 0
     * gives a non-finite offset rather than an exception.
     */
    int tabCount = 0;
    /**
     * Index of the tab the cursor rests under, 0 or 1; onClick reads it before changing it.
     */
    int selectedIndex = 0;
    int tabRowWidth = 0;

    ImageView cursor;

    TextView recommendTab;
    TextView notificationTab;

    LinearLayout tabLayout;

    IndexSelectedListener tabCallback;

    private float computeCursorOffset(float from, float to) {
        // Offset is (to - from) * tabRowWidth / tabCount. With tabRowWidth 360 and tabCount
        // 2, moving from 0 to 1 gives 180 and moving back gives -180. While tabRowWidth is 0,
        // every offset is 0.
        return ((to - from) * tabRowWidth) / tabCount;
    }

    public FragmentTabView(Context context) {
        super(context);
        initViews();
    }

    public FragmentTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_view, this);

        recommendTab = (TextView) findViewById(R.id.recommendTab);
        recommendTab.setOnClickListener(this);

        notificationTab = (TextView) findViewById(R.id.notificationTab);
        notificationTab.setOnClickListener(this);

        tabLayout = (LinearLayout) findViewById(R.id.fragment_tab_linearLayout);
        tabCount = getResources().getStringArray(R.array.message_tab_array).length;
        cursor = (ImageView) findViewById(R.id.cursor);

        tabLayout.getViewTreeObserver().addOnPreDrawListener(new TabWidthListener(this));
    }

    public void animateCursor(View view, float offsetX) {
        // Starts from the view's current x, so a tap mid-animation starts from the in-between
        // position, and ends offsetX from the resting place of the tab still selected.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(view.getX(),
                view.getLeft() + computeCursorOffset(0, selectedIndex) + offsetX);
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        valueAnimator.addUpdateListener(new TabTranslateListener(this, view));
        valueAnimator.addListener(new TabAnimListener(this));
        valueAnimator.start();
    }

    @Override
    public void onClick(View v) {
        float offset;
        switch (v.getId()) {
            case R.id.recommendTab:
                offset = computeCursorOffset(selectedIndex, 0);
                animateCursor(cursor, offset);
                // This assignment must come after animateCursor, which uses the old index for the
                // base of its end point. Moving from 0 to 1 with a row width of 360, the end point
                // is left + 0 + 180.
                selectedIndex = 0;
                break;
            case R.id.notificationTab:
                offset = computeCursorOffset(selectedIndex, 1);
                animateCursor(cursor, offset);
                selectedIndex = 1;
                break;
            // Clicks from any other view leave both the cursor and the index unchanged.
            default:
                break;
        }
    }

    public void setTabCallback(IndexSelectedListener tabCallback) {
        this.tabCallback = tabCallback;
    }
}
