/*
 * Shows one notification. initViews opens a loading dialog and starts a ResumeLoadTask for the id
 * in the intent, 0 if absent. MessageDetailCallback then passes the result to showNotification.
 * That method chooses the detail fragment from intent_key_from_where and gives it the detail
 * through its arguments.
 */
package com.lorbevan.resume.home.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.model2.NotificationDetail;
import com.lorbevan.resume.task.ResumeLoadTask;

public class MessageDetailsActivity extends BaseToolbarActivity {
    void showNotification(NotificationDetail notificationDetail) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int fromWhere = getIntent().getIntExtra("intent_key_from_where", 3);
        Bundle bundle = new Bundle();
        // A from-where value of 3, which is also the default when the extra is missing, selects
        // the job detail fragment; every other value selects NotificationDetailFragment.
        LoadingPagerFragment detailFragment = fromWhere == 3 ? new JobMessageDetailFragment() : new NotificationDetailFragment();
        bundle.putSerializable("bundle_key_initial_key", notificationDetail);
        bundle.putBoolean("bundle_key_need_initial", true);
        detailFragment.setArguments(bundle);
        // replace rather than add, so a repeated call swaps the fragment instead of stacking
        // another one.
        transaction.replace(R.id.message_detail_container, detailFragment);
        transaction.commit();
    }

    @Override
    protected void initContent(View view) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initViews() {
        showLoading(R.string.dialog_progress_loading);
        new ResumeLoadTask(this, getIntent().getLongExtra("intent_key_initial_key", 0L)).setLoadCallback(new MessageDetailCallback(this));
    }
}
