/*
 * Shows the detail of one job notification, passed in the fragment arguments as a
 * NotificationDetail. It fills in the title, company, description and tags, with each tag a styled
 * TextView. When the job has an email address, a deliver button becomes clickable. A click loads
 * the user's resume link through ResumeLinkLoader and ResumeLinkCallback, which dismisses the
 * progress dialog and calls sendEmail. initData writes into views that initView looks up, so
 * initView must run first.
 */
package com.lorbevan.resume.home.message;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.customviews.UITagItemView;
import com.lorbevan.resume.model2.NotificationDetail;
import com.lorbevan.resume.task.ResumeLinkLoader;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;

public class JobMessageDetailFragment extends LoadingPagerFragment implements View.OnClickListener {
    private NotificationDetail jobDetail;
    private TextView titleView;
    private TextView companyView;
    private UITagItemView tagView;
    private TextView deliverView;
    /**
     * The tag style fields are read once in initTagStyle and applied to every tag view that
     * createTagView builds.
     */
    private int tagTextColor;
    private float tagTextSize;
    private int tagPaddingHorizontal;
    private int tagPaddingVertical;

    private TextView descView;

    private void initTagStyle() {
        this.tagTextColor = getResources().getColor(R.color.white);
        // getDimension returns a value already converted to pixels, which is why the tag text size
        // is later set in pixel units.
        this.tagTextSize = getResources().getDimension(R.dimen.textsize_tag_menu);
        this.tagPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.padding_horizontal_tag_text);
        this.tagPaddingVertical = getResources().getDimensionPixelSize(R.dimen.padding_vertical_tag_text);
    }

    private void loadResumeLink() {
        // The progress dialog opened here is dismissed by ResumeLinkCallback on both success and
        // error.
        showLoadingDialog(R.string.dialog_progress_obtining_resume_link);
        new ResumeLinkLoader(getActivity()).load(new ResumeLinkCallback(this));
    }

    private void bindJob(NotificationDetail notificationDetail) {
        // A null detail leaves every view as the layout defined it.
        if (notificationDetail != null) {
            TextView textView = this.titleView;
            String emptyText = "";
            String text = notificationDetail.getJobName();
            // A missing or invalid job name is shown as an empty string; the company below gets
            // the same treatment.
            if (!ValidUtils.isValidString(text)) {
                text = emptyText;
            }
            textView.setText(text);

            textView = this.companyView;
            emptyText = "";
            text = notificationDetail.getCompany();
            if (!ValidUtils.isValidString(text)) {
                text = emptyText;
            }
            textView.setText(text);

            // Unlike the title, an invalid description leaves whatever text the view already
            // holds.
            if (ValidUtils.isValidString(notificationDetail.getDescription())) {
                this.descView.setText(notificationDetail.getDescription());
            }
            showTags(notificationDetail.getTags());
            // Reads the jobDetail field rather than the parameter; initData assigns that field
            // before calling bindJob, so both refer to the same object.
            if (ValidUtils.isValidString(this.jobDetail.getEmail())) {
                // Without an email the button keeps its layout visibility and has no click
                // listener.
                this.deliverView.setVisibility(View.VISIBLE);
                this.deliverView.setOnClickListener(this);
            }
        }
    }

    void sendEmail(String resumeLink) {
        // The resume name is read from preferences and is empty if none is stored; it fills both
        // the subject and the body.
        String resumeName = SharedPrefs.getInstance(getActivity()).getString("pref_key_resume_name", "");
        String subject = getResources().getString(R.string.home_deliver_subject, resumeName);
        // The link is passed through ApiUrls.resolveSiteUrl before being placed in the body text.
        String body = getResources().getString(R.string.notification_deliver_text, ApiUrls.resolveSiteUrl(resumeLink), resumeName);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of addresses; here it holds the job's single address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.jobDetail.getEmail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.home_share_send_email)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.printError(e);
            ToastUtils.showCenterToast(getActivity(), R.string.toast_no_email_client);
        }
    }

    private void showTags(List tags) {
        // Existing tags are removed first, so binding again does not duplicate them.
        this.tagView.removeAllViews();
        if (!ValidUtils.isValidCollection(tags)) {
            // GONE, so an empty or invalid list takes up no space.
            this.tagView.setVisibility(View.GONE);
            return;
        }
        this.tagView.setVisibility(View.VISIBLE);
        // Each element is cast to String, so a list holding any other type throws
        // ClassCastException here.
        for (String tag : (List<String>) tags) {
            this.tagView.addView(createTagView(tag));
        }
    }

    private TextView createTagView(String tag) {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pixel unit matches the pixel value from getDimension, so the size is not scaled
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tagTextSize);
        textView.setTextColor(this.tagTextColor);
        textView.setBackgroundResource(R.drawable.bg_job_tag);
        textView.setPadding(this.tagPaddingHorizontal, this.tagPaddingVertical, this.tagPaddingHorizontal, this.tagPaddingVertical);
        textView.setText(tag);
        return textView;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_job_message_detail;
    }

    @Override
    protected void initView(View view) {
        this.titleView = (TextView) view.findViewById(R.id.job_title);
        this.companyView = (TextView) view.findViewById(R.id.job_company);
        this.tagView = (UITagItemView) view.findViewById(R.id.job_tab_view);
        this.deliverView = (TextView) view.findViewById(R.id.deliver);
        this.descView = (TextView) view.findViewById(R.id.job_description);
        initTagStyle();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Set under this key by MessageDetailsActivity.showNotification.
        this.jobDetail = (NotificationDetail) getArguments().getSerializable("bundle_key_initial_key");
        bindJob(this.jobDetail);
    }

    @Override
    public void onClick(View view) {
        // Only the deliver view registers this listener, so any click here means a request to
        // deliver the resume.
        loadResumeLink();
    }
}
