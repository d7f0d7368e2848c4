/*
 * Shows one notification's detail page from the NotificationDetail passed in its arguments.
 * initView looks up the header, image, origin and description views; initData then reads the
 * argument and binds it. bindNotification fills the text by message type and, when there is an
 * image URL, defers sizing and loading to an ImagePreDrawListener that reaches back into
 * imageView.
 */
package com.lorbevan.resume.home.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.model2.NotificationDetail;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

public class NotificationDetailFragment extends LoadingPagerFragment {

    private TextView titleView;

    private TextView timeView;

    private ImageView iconView;

    private TextView originView;

    private TextView descriptionView;

    /**
     * Package-visible so ImagePreDrawListener can resize it and load the image into it.
     */
    ImageView imageView;

    /**
     * A null detail leaves the views untouched. Type 2 shows the feedback icon, notification
     * title, origin and reply. Type 1 shows the new icon, prefers its own title over the
     * notification title, hides origin and shows content. Any other type sets no text but still
     * handles the image. Missing strings become empty text.
     */
    private void bindNotification(NotificationDetail notification) {
        if (notification == null) {
            return;
        }
        int type = notification.getMessageType();
        String time = DateUtils.formatRelativeDate(getActivity(), notification.getNotificationCreatedAt());
        if (type == 2) {
            iconView.setImageResource(R.drawable.notification_icon_feedback);
            titleView.setText(ValidUtils.isValidString(notification.getNotificationTitle()) ? notification.getNotificationTitle() : "");
            timeView.setText(ValidUtils.isValidString(time) ? time : "");
            originView.setVisibility(View.VISIBLE);
            originView.setText(ValidUtils.isValidString(notification.getOrigin()) ? notification.getOrigin() : "");
            descriptionView.setText(ValidUtils.isValidString(notification.getReply()) ? notification.getReply() : "");
        } else if (type == 1) {
            iconView.setImageResource(R.drawable.notification_icon_new);
            if (ValidUtils.isValidString(notification.getTitle())) {
                titleView.setText(notification.getTitle());
            } else {
                titleView.setText(ValidUtils.isValidString(notification.getNotificationTitle())
                    ? notification.getNotificationTitle() : "");
            }
            timeView.setText(!ValidUtils.isValidString(time) ? "" : time);
            originView.setVisibility(View.GONE);
            descriptionView.setText(ValidUtils.isValidString(notification.getContent()) ? notification.getContent() : "");
        }
        // load picture
        String imageUrl = notification.getImage();
        if (!ValidUtils.isValidString(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The listener waits until the view is about to draw, so its width is already measured
            // when the height is set from it.
            imageView.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(NotificationDetailFragment.this, imageUrl));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_notification_message_detail;
    }

    @Override
    protected void initView(View view) {
        iconView = (ImageView) view.findViewById(R.id.topLayout).findViewById(R.id.notification_icon);
        titleView = (TextView) view.findViewById(R.id.topLayout).findViewById(R.id.title);
        timeView = (TextView) view.findViewById(R.id.topLayout).findViewById(R.id.time);
        imageView = (ImageView) view.findViewById(R.id.image);
        originView = (TextView) view.findViewById(R.id.origin_text_view);
        descriptionView = (TextView) view.findViewById(R.id.description);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The detail must be stored as a Serializable under this key in the fragment's arguments.
        NotificationDetail data = (NotificationDetail) getArguments().getSerializable("bundle_key_initial_key");
        ToastUtils.logInfo("data is " + data.getImage());
        bindNotification(data);

    }

}
