package com.lorbevan.resume.home.message;

import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.task.RefreshListener;

class RefreshCallback implements RefreshListener {

    final BaseMessageListFragment fragment;

    RefreshCallback(BaseMessageListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * State is reset before reloading from offset 0, so the refreshed page replaces the list
     * instead of being appended to it. Home then redraws its badge from the cleared unread flag.
     */
    @Override
    public void onSuccess() {
        if (fragment.isAdded()) {
            fragment.resetLoadState();
            fragment.loadPage(0, false);
            fragment.updateHomeBadge();
        }
    }

    /**
     * The error goes to the host activity, so the fragment must sit in a BaseToolbarActivity or
     * this cast fails.
     */
    @Override
    public void onError(ErrorMode error, int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            ((BaseToolbarActivity) fragment.getActivity()).onError(error, errorCode, errorMsg);
            fragment.listView.onRefreshComplete();
        }
    }

}
