package com.lorbevan.resume.home;

import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.customviews.ParagraphEditView;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.model.ActionItem;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;

public class FeedbackActivity extends BaseToolbarActivity {

    private ParagraphEditView paragraphView;

    /**
     * All view initialization logic.
     */
    @Override
    protected void initViews() {
        // paragraphView is assigned in initContent, so this relies on initContent running before
        // initViews.
        paragraphView.showSoftInput();
    }

    /**
     * Initialize fragment content view.
     *
     * @param contentView The content view of activity.
     */
    @Override
    protected void initContent(View contentView) {
        paragraphView = (ParagraphEditView) contentView.findViewById(R.id.paragraphView);
    }

    /**
     * Get the layout id of this activity.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * Override to provide custom action items.
     */
    @Override
    protected ArrayList getActionItems() {
        ArrayList actionItemList = new ArrayList();
        // The save action's id is handled in onOtherViewClick, which sends the feedback.
        actionItemList.add(new ActionItem(R.id.actionSave, R.drawable.ic_action_save));

        return actionItemList;
    }

    /**
     * Callback method invoked when other view clicked.
     *
     * @param clickedView The clicked view.
     */
    @Override
    protected void onOtherViewClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.actionSave:
                String paragraphContent = paragraphView.getParagraphContent();
                // Empty content sends nothing and only shows a toast. The keyboard is hidden
                // before the request starts.
                if (ValidUtils.isValidString(paragraphContent)) {
                    paragraphView.hideSoftInput();
                    sendFeedback(paragraphContent);
                } else {
                    ToastUtils.showCenterToast(FeedbackActivity.this, R.string.toast_content_null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Performs a send feedback request to server.
     *
     * @param content The content of feedback request.
     */
    private void sendFeedback(String content) {
        HttpRequestThread httpRequestThread = new HttpRequestThread(this, ApiUrls.feedbackUrl());
        // Set before execute so that a failed send shows the feedback-specific message rather than
        // a generic one.
        httpRequestThread.setErrorMessageRes(R.string.toast_feedback_send_failed);
        httpRequestThread.execute(new FeedbackSendTask(this, content));
    }
}
