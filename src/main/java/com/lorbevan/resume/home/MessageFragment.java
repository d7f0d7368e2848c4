/*
 * Message tab that swaps one of two child list fragments into its container whenever the tab view
 * reports a selected index. The job recommendation list appears first, once the data load
 * finishes. Each selection builds a new fragment and replaces the current one rather than reusing
 * it. When the page becomes visible again, that call is passed on to the first child fragment.
 */
package com.lorbevan.resume.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.customviews.FragmentTabView;
import com.lorbevan.resume.customviews.IndexSelectedListener;
import com.lorbevan.resume.home.message.BaseMessageListFragment;
import com.lorbevan.resume.home.message.JobRecommendFragment;
import com.lorbevan.resume.home.message.NotificationListFragment;

import java.util.List;

public class MessageFragment extends LoadingPagerFragment implements IndexSelectedListener {

    private FragmentTabView tabView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onVisibleAgain() {
        List fragList = getChildFragmentManager().getFragments();
        if(fragList != null && fragList.size() > 0) {
            // Because every switch uses replace, the first child is taken to be the shown list,
            // and the cast requires it to be a BaseMessageListFragment.
            BaseMessageListFragment msgFragment = (BaseMessageListFragment) fragList.get(0);
            msgFragment.onVisibleAgain();
        }
    }

    @Override
    protected void onDataLoaded() {
        showFragment(new JobRecommendFragment());
    }

    @Override
    public void onIndexSelected(int index) {
        LoadingPagerFragment fragment = null;
        // An index other than 0 or 1 leaves fragment null, so nothing changes.
        switch (index) {
            case 0:
                fragment = new JobRecommendFragment();
                break;
            case 1:
                fragment = new NotificationListFragment();
                break;
        }

        if(fragment != null) {
            showFragment(fragment);
        }
    }

    @Override
    protected void initView(View view) {
        tabView = (FragmentTabView) view.findViewById(R.id.message_tab_view);
        tabView.setTabCallback(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void showFragment(LoadingPagerFragment fragment) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();

        Bundle args = new Bundle();
        // Every child is given fresh arguments with bundle_key_need_initial set to true before it
        // is attached.
        args.putBoolean("bundle_key_need_initial", true);
        fragment.setArguments(args);

        trans.replace(R.id.message_container, fragment);
        trans.commit();
    }
}
