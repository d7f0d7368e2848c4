/*
 * Extends WebView so that every scroll change, after WebView's own handling, is passed on as the
 * new and old top offset to a single registered listener. The horizontal offsets are dropped.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its vertical scrolling to one ScrollChangeListener, so views floating over
 * the page can follow it.
 */
public class ScrolledWebView extends WebView {

    private ScrollChangeListener scrollCallback;

    public ScrolledWebView(Context context) {
        super(context);
    }

    public ScrolledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnScrollChangedCallback(ScrollChangeListener callback) {
        this.scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The superclass runs first, so WebView finishes its own scroll handling before the
        // listener sees the new position.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged(top, oldTop);
        }
    }
}
