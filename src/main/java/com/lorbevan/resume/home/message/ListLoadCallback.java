/*
 * Applies the result of one page load to a message list fragment. An offset above zero appends the
 * page to the fragment's items and refreshes the existing adapter. Offset zero replaces the list
 * and attaches a new adapter. Results and errors both end the pull-down and load-more indicators,
 * and neither does anything once the fragment is no longer added.
 */
package com.lorbevan.resume.home.message;

import android.widget.ListView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.task.LoadCallback;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;

class ListLoadCallback implements LoadCallback {

    final BaseMessageListFragment fragment;

    /**
     * Offset the page was requested at; zero marks a first load or a refresh, which replaces the
     * list instead of appending to it.
     */
    private final int offset;

    private final boolean scrollToTop;

    ListLoadCallback(BaseMessageListFragment fragment, int offset, boolean scrollToTop) {
        this.fragment = fragment;
        this.offset = offset;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void onResult(Object result, boolean isLastPage) {
        // The result is cast unchecked to a list, so a result of any other type throws
        // ClassCastException here.
        showList((List<?>) result, isLastPage);
    }

    @Override
    public void onError(ErrorMode error, int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            // 停止pull down
            fragment.listView.onRefreshComplete();
            // 停止加载更多
            fragment.hideFooter();
            ToastUtils.showCenterToast(fragment.getActivity(), R.string.notification_load_failed);
            // 如果列表为空
            if (!ValidUtils.isValidCollection(fragment.items)) {
                fragment.showList();
            }
        }
    }

    public void showList(List result, boolean isLastPage) {
        if (fragment.isAdded()) {
            if (offset > 0) {
                fragment.items.addAll(result);

                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                if (fragment.items != null) {
                    fragment.items.clear();
                    fragment.items = null;
                }

                fragment.items = result;
                fragment.adapter = new MessageAdapter(fragment);
                ((ListView) fragment.listView.getRefreshableView()).setAdapter(fragment.adapter);

                // An empty first page also calls the fragment's showList, as in the error path.
                if (!ValidUtils.isValidCollection(fragment.items)) {
                    fragment.showList();
                }
            }

            // Further loads stay enabled until a page arrives flagged as the last.
            fragment.canLoadMore = !isLastPage;
            // 停止pull down
            fragment.listView.onRefreshComplete();
            // 停止加载更多
            fragment.hideFooter();
            // 是否需要滚动到顶部
            if (scrollToTop) {
                fragment.scrollListToTop();
            }
        }
    }

}
