/*
 * Vertical layout with a text header above a frame that holds the ListView. onInterceptTouchEvent
 * takes over a downward drag once the list shows its top, and onTouchEvent then grows the header
 * with the finger. On release, a header at least refreshHeight tall calls setRefreshing; a shorter
 * one collapses. While refreshing, touches are ignored until onRefreshComplete hides the header.
 */
package com.lorbevan.resume.customviews.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.DensityUtils;

/**
 * A ListView under a header that a pull down from the top of the list reveals. Releasing the pull
 * once the header is fully out starts a refresh, which lasts until onRefreshComplete() reports it complete.
 */
public class PullToRefreshListView extends LinearLayout {

    /** The only refresh this view starts: a pull from the top. */
    public static final int MODE_PULL_FROM_START = 1;

    /**
     * Holds a height of 0 when hidden, its pull height while dragging, and refreshHeight while
     * refreshing.
     */
    private final TextView headerView;
    /**
     * Holds both the list and any empty view, so the empty view takes the list's place.
     */
    private final FrameLayout listFrame;
    private final ListView listView;
    /**
     * Release threshold and refreshing height of the header, from DensityUtils.dpToPx of 48.
     */
    private final int refreshHeight;
    /**
     * The drag distance that must pass before the pull is taken from the list.
     */
    private final int touchSlop;
    private PullRefreshListener refreshListener;
    private boolean refreshing = false;
    /**
     * Y of the last down event; both touch methods measure the pull from it.
     */
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = DensityUtils.dpToPx(context, 48);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.pull_to_refresh_pull);
        // The header starts with a height of 0, so it is hidden.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        listFrame = new FrameLayout(context);
        listView = new RefreshableListView(context);
        listFrame.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Weight 1 with a height of 0 makes the list fill whatever space the header leaves.
        addView(listFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the refreshing header and tells the listener, as a pull released far enough does.
     */
    public void setRefreshing() {
        // Set first, so touch handling stops during the refresh.
        refreshing = true;
        headerView.setText(R.string.pull_to_refresh_refreshing);
        setHeaderHeight(refreshHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(MODE_PULL_FROM_START);
        }
    }

    /**
     * Refresh complete: hides the header again.
     */
    public void onRefreshComplete() {
        // Touches are accepted again after this.
        refreshing = false;
        headerView.setText(R.string.pull_to_refresh_pull);
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private boolean isListAtTop() {
        // An empty list counts as being at the top.
        View first = listView.getChildAt(0);
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This is recorded here because after an interception the down event has already gone
            // to the child, and onTouchEvent never sees it.
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Taken over only for a downward pull while the list shows its top.
            return !refreshing && event.getY() - downY > touchSlop && isListAtTop();
        }
        // Down events and taps are never taken, so list items still get them.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while refreshing leaves the gesture unhandled, so a new pull cannot
        // begin.
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The header follows half the finger's travel.
                setHeaderHeight((int) Math.max(0, (event.getY() - downY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is treated as a release, so a long enough pull still refreshes.
                if (headerView.getLayoutParams().height >= refreshHeight) {
                    setRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The list's empty view is shown in the list's place, so it joins the frame holding the list.
     */
    private class RefreshableListView extends ListView {

        RefreshableListView(Context context) {
            super(context);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Only a view without a parent is added to the frame; one already placed in another
            // layout stays where it is.
            if (emptyView.getParent() == null) {
                listFrame.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // ListView itself switches between the list and the empty view as the adapter empties
            // and fills.
            super.setEmptyView(emptyView);
        }
    }
}
