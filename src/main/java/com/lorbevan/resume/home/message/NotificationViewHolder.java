/*
 * Caches a notification row's icon, title and time views so a recycled row skips repeated
 * findViewById lookups.
 */
package com.lorbevan.resume.home.message;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {

    final NotificationListFragment listFragment;

    ImageView iconView;

    TextView titleView;

    TextView timeView;

    NotificationViewHolder(NotificationListFragment listFragment) {
        this.listFragment = listFragment;
    }

}
