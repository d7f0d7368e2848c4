/*
 * Callback through which ScrolledWebView passes each vertical scroll move to the one registered
 * listener.
 */
package com.lorbevan.resume.customviews;

/**
 * Told by ScrolledWebView each time its content scrolls: the new and the previous vertical
 * scroll position.
 */
public interface ScrollChangeListener {
    void onScrollChanged(int top, int oldTop);
}
