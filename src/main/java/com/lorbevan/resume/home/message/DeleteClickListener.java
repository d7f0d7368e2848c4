package com.lorbevan.resume.home.message;

import android.content.DialogInterface;

import com.lorbevan.resume.model2.NotificationBean;

/**
 * Dialog button handler bound to one notification. Any button wired to it passes that notification
 * to fragment.deleteNotification.
 */
class DeleteClickListener implements android.content.DialogInterface.OnClickListener {

    final BaseMessageListFragment fragment;

    private final NotificationBean notification;

    DeleteClickListener(BaseMessageListFragment fragment, NotificationBean notification) {
        this.fragment = fragment;
        this.notification = notification;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteNotification(notification);
    }

}
