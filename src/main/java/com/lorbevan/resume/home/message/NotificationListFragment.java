/*
 * Supplies the notification-specific parts of a message list: the empty view, the message types 1
 * and 2, and the row view. Rows are recycled through a NotificationViewHolder kept as the view's
 * tag. Each row is then filled from the NotificationBean at its position in the inherited items
 * list.
 */
package com.lorbevan.resume.home.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.ValidUtils;

public class NotificationListFragment extends BaseMessageListFragment {

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_notification_empty, null);
    }

    @Override
    protected int[] getMessageTypes() {
        return new int[]{
            1,
            2
        };
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        // A row is inflated and its child views cached in a holder only when there is no view to
        // recycle; a recycled view already carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.message_notification_item, null);
            holder = new NotificationViewHolder(NotificationListFragment.this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.notification_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        NotificationBean notification = (NotificationBean) items.get(position);

        int type = notification.getMessageType();
        // Types other than 1 or 2 keep whatever icon the recycled row showed before.
        if (type == 1) {
            holder.iconView.setImageResource(R.drawable.notification_icon_new);
        } else if (type == 2) {
            holder.iconView.setImageResource(R.drawable.notification_icon_feedback);
        }

        // Today's notifications get the highlight color and older ones the dark card color. Both
        // branches set the color because a recycled row keeps the previous row's color.
        if (DateUtils.isToday(notification.getCreatedAt())) {
            holder.titleView.setTextColor(getResources().getColor(R.color.resume_highlight_color));
            holder.timeView.setTextColor(getResources().getColor(R.color.resume_highlight_color));
        } else {
            holder.titleView.setTextColor(getResources().getColor(R.color.lorbevan_card_dark_text_color));
            holder.timeView.setTextColor(getResources().getColor(R.color.lorbevan_card_dark_text_color));
        }

        holder.titleView.setText(ValidUtils.isValidString(notification.getTitle()) ? notification.getTitle() : "");
        holder.timeView.setText(notification.formatCreatedAt(getActivity()));
        return convertView;
    }

}
