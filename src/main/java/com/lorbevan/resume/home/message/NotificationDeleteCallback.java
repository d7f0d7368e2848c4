/*
 * Receives the outcome of deleting one notification for a message list fragment. Success removes
 * that notification from the fragment's items and refreshes the adapter, while failure shows a
 * centered toast if the fragment is still added.
 */
package com.lorbevan.resume.home.message;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.task.FlagCallback;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

class NotificationDeleteCallback implements FlagCallback {

    final BaseMessageListFragment fragment;

    private final NotificationBean notification;

    NotificationDeleteCallback(BaseMessageListFragment fragment, NotificationBean notification) {
        this.fragment = fragment;
        this.notification = notification;
    }

    /**
     * The item is removed locally rather than reloaded. The whole body is skipped when
     * fragment.isAdded() is false.
     */
    @Override
    public void onResult(boolean result) {
        if (fragment.isAdded()) {
            // List.remove matches by equals, so the same bean, or an equal one, must still be in
            // the list for a row to disappear.
            fragment.items.remove(notification);

            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }

            // Deleting the last remaining row calls the fragment's showList.
            if (!ValidUtils.isValidCollection(fragment.items)) {
                fragment.showList();
            }
        }
    }

    @Override
    public void onFailure() {
        if (fragment.isAdded()) {
            ToastUtils.showCenterToast(fragment.getActivity(), R.string.toast_delete_notification_failed);
        }
    }

}
