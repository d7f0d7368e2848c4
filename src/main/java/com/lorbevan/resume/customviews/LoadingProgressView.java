/*
 * Vertical layout built in code: a spinner over a white line of text, hidden until one of the show
 * methods is called. Both show methods replace the text and make the view visible; hideLoading
 * removes it from layout again.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner over a line of text, shown while VideoFinishActivity encodes or uploads; the upload
 * adds its percentage to the text.
 */
public class LoadingProgressView extends LinearLayout {

    private TextView textView;

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        addView(textView);
        // GONE rather than INVISIBLE, so the hidden view takes no space.
        setVisibility(GONE);
    }

    public void showLoading(int textRes) {
        textView.setText(textRes);
        setVisibility(VISIBLE);
    }

    public void showLoadingProgress(int textRes, int progress) {
        // Example: a string reading "X" with progress 42 shows "X 42%".
        textView.setText(getResources().getString(textRes) + " " + progress + "%");
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
