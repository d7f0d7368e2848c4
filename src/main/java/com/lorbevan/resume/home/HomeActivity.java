package com.lorbevan.resume.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.base.FixedPagerAdapter;
import com.lorbevan.resume.customviews.HomeTabView;
import com.lorbevan.resume.customviews.NoSwipeViewPager;
import com.lorbevan.resume.model.ActionItem;
import com.lorbevan.resume.model.ClassBinding;
import com.lorbevan.resume.util.PushManager;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.UpdateChecker;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;

/**
 * Home activity that hosts three tab fragments.
 */
public class HomeActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private NoSwipeViewPager viewPager;

    private FixedPagerAdapter adapter;

    /**
     * Current page.
     */
    private int currentPage = 0;

    /**
     * Delay handler.
     */
    private Handler handler = new HomeHandler(this);

    /**
     * Flag if pressed back once or not.
     */
    boolean backPressedOnce = false;

    /**
     * Fragments' tabs.
     */
    private HomeTabView resumeTab;

    private HomeTabView messageTab;

    private HomeTabView discoverTab;

    /**
     * Message notification receiver.
     */
    private NotificationReceiver receiver;

    /**
     * Method to update selected status of every home tab and current page's fragment.
     */
    private void updateTabs() {
        // Reads currentPage, so callers must update it first. setupActionBar runs last because
        // getActionItems and getActionBarTitle also read currentPage.
        adapter.createPageFragment(currentPage).lazyLoad();

        switch (currentPage) {
            case 0:
                resumeTab.setSelected(true);
                messageTab.setSelected(false);
                discoverTab.setSelected(false);
                break;
            case 1:
                resumeTab.setSelected(false);
                messageTab.setSelected(true);
                discoverTab.setSelected(false);
                break;
            case 2:
                resumeTab.setSelected(false);
                messageTab.setSelected(false);
                discoverTab.setSelected(true);
                break;
            default:
                break;
        }

        setupActionBar();
    }

    /**
     * Method to register message notification receiver.
     */
    private void registerReceiver() {
        // The null check keeps the receiver from being registered twice. unregisterReceiver clears
        // it, so the next onResume registers it again.
        if (receiver == null) {
            receiver = new NotificationReceiver(HomeActivity.this);
            IntentFilter intentFilter = new IntentFilter(
                    "broadcast_action_notification"
            );
            LocalBroadcastManager.getInstance(HomeActivity.this)
                    .registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Method to unregister message notification receiver.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Start copy service if data files are missing and no copy is running.
     */
    private void copyMissingDataFiles() {
        ArrayList<String> missingFiles = StorageUtil.getMissingDataFiles();
        // Skips when no files are missing or a copy service is already running, so repeated visits
        // start at most one copy. The extra key must match the one CopyService reads.
        if (ValidUtils.isValidCollection(missingFiles)
                && !CopyService.isCopying()) {
            Intent intent = new Intent(HomeActivity.this, CopyService.class);
            intent.putStringArrayListExtra(
                    "intent_key_initial_value", missingFiles
            );
            startService(intent);
        }
    }

    /**
     * Build the list of home page fragments.
     */
    private ArrayList buildFragments() {
        // The order here fixes page indices 0, 1 and 2, which the tab, title and action switches
        // depend on.
        ArrayList fragments = new ArrayList();

        // Add home fragments.
        fragments.add(new ClassBinding(MyResumeFragment.class, true)); // Resume
        fragments.add(new ClassBinding(MessageFragment.class)); // message
        fragments.add(new ClassBinding(DiscoverFragment.class)); // discover

        return fragments;
    }

    /**
     * Exit application.
     */
    private void exitApp() {
        // LoginActivity starts this screen for request 105 and finishes itself on RESULT_OK, so
        // leaving here also closes the login screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Callback to notify what page is selected now.
     */
    @Override
    public void onPageSelected(int position) {
        // Only records the page. Tabs and the action bar are refreshed once scrolling goes idle or
        // after a tab click.
        currentPage = position;
    }

    /**
     * All view initialization logic.
     */
    @Override
    protected void initViews() {
        viewPager.setOnPageChangeListener(this);
        adapter = new FixedPagerAdapter(
                getSupportFragmentManager(), buildFragments()
        );
        viewPager.setAdapter(adapter);

        // Matches the initial currentPage of 0 before any page callback arrives.
        resumeTab.setSelected(true);

        // Copy missing data files.
        copyMissingDataFiles();

        UpdateChecker.checkUpdate(HomeActivity.this);

        LorbeVanApplication.getInstance().initVideoCamera();

        PushManager.syncPushAlias(HomeActivity.this);
    }

    /**
     * Get action items of current fragment.
     *
     * @return The action items of every fragments.
     */
    @Override
    protected ArrayList getActionItems() {
        ArrayList actionItemList = new ArrayList();

        // Only the resume page has a settings action, and its click is handled in
        // onOtherViewClick.
        switch (currentPage) {
            case 0:
                actionItemList.add(new ActionItem(R.id.actionSettings, R.drawable.ic_action_settings));
                break;
            default:
                break;
        }

        return actionItemList;
    }

    /**
     * Get the title of current page.
     *
     * @return The title of current home page, or null.
     */
    @Override
    protected CharSequence getActionBarTitle() {
        // Stays null for any page index outside 0 to 2.
        CharSequence title = null;

        switch (currentPage) {
            case 0:
                title = getResources().getString(R.string.my_resume_title);
                break;
            case 1:
                title = getResources().getString(R.string.home_tab_title_message);
                break;
            case 2:
                title = getResources().getString(R.string.home_tab_title_discover);
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * Initialize fragment content view.
     *
     * @param contentView The content view of activity.
     */
    @Override
    protected void initContent(View contentView) {
        viewPager = (NoSwipeViewPager) contentView.findViewById(R.id.viewPager);
        // With three pages, a limit of 2 keeps all of them attached while switching between them.
        viewPager.setOffscreenPageLimit(2);

        resumeTab = (HomeTabView) contentView.findViewById(R.id.resumeTab);
        messageTab = (HomeTabView) contentView.findViewById(R.id.messageTab);
        discoverTab = (HomeTabView) contentView.findViewById(R.id.discoverTab);

        resumeTab.setOnClickListener(HomeActivity.this);
        messageTab.setOnClickListener(HomeActivity.this);
        discoverTab.setOnClickListener(HomeActivity.this);
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param state The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            updateTabs();
        }
    }

    /**
     * Handle other clicked view.
     *
     * @param clickedView The clicked view.
     */
    @Override
    protected void onOtherViewClick(View clickedView) {
        Intent intent;

        switch (clickedView.getId()) {
            case R.id.actionSettings:
                intent = new Intent(HomeActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Get the layout id of this activity.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Handle click event on back button.
     */
    @Override
    public void onBackPressed() {
        // The first press shows a hint and arms the flag; a press while the flag is still set
        // exits. Message 109 is posted to HomeHandler after 2000 ms.
        if (backPressedOnce) {
            exitApp();
        } else {
            ToastUtils.showToast(HomeActivity.this, R.string.toast_back_twice);
            backPressedOnce = true;
            handler.sendEmptyMessageDelayed(109,
                    2000L);
        }
    }

    /**
     * Callback method invoked when tab clicked.
     */
    @Override
    public void onClick(View which) {
        switch (which.getId()) {
            case R.id.resumeTab:
                // Without smooth scrolling, ViewPager reports the change through onPageSelected
                // before returning, so currentPage is already updated when updateTabs runs.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.messageTab:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.discoverTab:
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
        updateTabs();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending back-press message so it cannot reach this activity after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registration in onResume, so notifications are received only while this
        // screen is in the foreground.
        unregisterReceiver();
    }

    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge from preferences each time the screen returns to the
        // foreground.
        updateUnreadBadge();
        registerReceiver();
    }

    /**
     * Get the back icon resource, -1 for this page.
     */
    @Override
    protected int getBackIconRes() {
        return -1;
    }

    /**
     * Switch to resume page.
     */
    public void switchToResume() {
        viewPager.setCurrentItem(0, false);
        updateTabs();
    }

    /**
     * Show or hide the unread message badge on the message tab.
     */
    public void updateUnreadBadge() {
        // Shows the message tab badge when the unread flag is set. A missing flag counts as read.
        SharedPrefs prefs = SharedPrefs.getInstance(HomeActivity.this);
        boolean hasUnreadMessage = prefs.getBoolean("pref_key_unread_msg", false);
        if (hasUnreadMessage) {
            messageTab.showBadge();
        } else {
            messageTab.hideBadge();
        }
    }
}
