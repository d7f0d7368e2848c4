/*
 * Callback through which PullToRefreshListView reports the start of a refresh, with the mode that
 * started it.
 */
package com.lorbevan.resume.customviews.pull;

/**
 * Told when PullToRefreshListView starts a refresh; mode 1 is a pull from the top of the list.
 */
public interface PullRefreshListener {

    void onRefresh(int mode);
}
