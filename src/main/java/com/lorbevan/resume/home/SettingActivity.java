/*
 * Settings screen showing the stored user name and avatar, two switches for push and resume
 * visibility, a four-entry menu and a logout cell. The switch states are loaded from preferences
 * in initViews and compared only on back, when a change is sent through the application as a
 * setting upload to UploadService; UploadService rewrites the preferences once that upload
 * succeeds. Logout asks for confirmation, clears the database, preferences and push alias, and
 * returns to the login screen. initContent has to run before initViews, which uses the views it
 * finds.
 */
package com.lorbevan.resume.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.customviews.RoundedImageView;
import com.lorbevan.resume.customviews.cell.EditRequestListener;
import com.lorbevan.resume.customviews.cell.UISettingDrawableCell;
import com.lorbevan.resume.customviews.cell.UISettingSwitchCell;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.grouplistview.GroupDescriptor;
import com.lorbevan.resume.grouplistview.GroupItem;
import com.lorbevan.resume.grouplistview.GroupListView;
import com.lorbevan.resume.grouplistview.GroupMode;
import com.lorbevan.resume.grouplistview.OnCellClickListener;
import com.lorbevan.resume.social.WeiboShareHelper;
import com.lorbevan.resume.util.PushManager;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;
import com.lorbevan.resume.web.WebPageActivity;

import java.util.ArrayList;

public class SettingActivity extends BaseToolbarActivity
        implements View.OnClickListener, EditRequestListener, OnCellClickListener {

    private GroupListView cellListView;

    private UISettingSwitchCell receivePushCell;

    private UISettingSwitchCell resumeShareCell;

    private UISettingDrawableCell logoutCell;

    private RoundedImageView avatarView;

    private TextView userNameView;

    private boolean agreeReceivePush;

    private boolean agreeResumeFoundable;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The order of this list fixes the positions that onCellClick switches on: 0 about, 1 follow,
     * 2 privacy, 3 feedback. Reordering it without changing that switch opens the wrong screen.
     */
    private ArrayList buildMenuItems() {
        ArrayList<GroupDescriptor> items = new ArrayList<>();
        GroupDescriptor item0 = new GroupDescriptor(getResources().getString(R.string.setting_title_about), "", true);
        GroupDescriptor item1 = new GroupDescriptor(getResources().getString(R.string.setting_title_follow_lorbevan), "", true);
        GroupDescriptor item2 = new GroupDescriptor(getResources().getString(R.string.setting_title_privacy), "", true);
        GroupDescriptor item3 = new GroupDescriptor(getResources().getString(R.string.setting_title_feedback), "", true);
        items.add(item0);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        return items;
    }

    @Override
    protected void initViews() {

        // Both switches default to on when nothing is stored. These loaded values are the baseline
        // that uploadChangedSettings compares against on back.
        agreeReceivePush = SharedPrefs.getInstance(this).getBoolean(
                "pref_key_setting_agree_receive_push", true);

        agreeResumeFoundable = SharedPrefs.getInstance(this).getBoolean(
                "pref_key_setting_agree_resume_foundable", true);

        String userName = SharedPrefs.getInstance(this).getString(
                "pref_key_setting_user_name", "");

        receivePushCell.setSwitcherChecked(agreeReceivePush);
        resumeShareCell.setSwitcherChecked(agreeResumeFoundable);
        userNameView.setText(userName);

        cellListView.setGroupDescriptors(buildMenuItems());
        cellListView.setOnGroupCellClickListener(this);
        cellListView.setGroupMode(GroupMode.GROUP_MODE_DETAIL);
        cellListView.render();

        String avatarUrl = SharedPrefs.getInstance(this).getString(
                "pref_key_setting_user_avatar", "");
        // The image is only requested when ValidUtils accepts the stored URL; otherwise no loader
        // call is made.
        if (ValidUtils.isValidString(avatarUrl)) {
            // The small placeholder shows both while loading and on failure, and the loaded image
            // is cached on disk and fades in over 1000 ms.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true).showImageOnFail(R.drawable.icon_placeholder_small)
                    .showImageOnLoading(R.drawable.icon_placeholder_small)
                    .displayer(new FadeInBitmapDisplayer(1000)).build();
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, options);
        }
    }

    @Override
    protected void initContent(View rootView) {
        avatarView = (RoundedImageView) rootView.findViewById(R.id.userAvatar);
        userNameView = (TextView) rootView.findViewById(R.id.userName);

        resumeShareCell = (UISettingSwitchCell) rootView.findViewById(R.id.resumeShareCell);
        receivePushCell = (UISettingSwitchCell) rootView.findViewById(R.id.receivePushCell);
        cellListView = (GroupListView) rootView.findViewById(R.id.cellListView);
        logoutCell = (UISettingDrawableCell) rootView.findViewById(R.id.logoutView);

        // A toggle uploads nothing at once, because onSwitchToggled is empty; changes are only
        // picked up by uploadChangedSettings on back.
        resumeShareCell.setSwitchToggleListener(this);
        receivePushCell.setSwitchToggleListener(this);
        logoutCell.setOnClickListener(this);
    }

    /**
     * All four clean-up steps share one try block, so if any throws ResponseException the later
     * steps are skipped, the error is only logged at debug level and the user stays here with a
     * failure toast. Only when every step succeeds does it open LoginActivity and finish this
     * activity. SettingClickListener receives this activity for the dialog's yes button.
     */
    final void logoutAndClearData() {
        boolean success = false;
        try {
            // The database is cleared before it is closed, while the DAO session is still open.
            DbUtils.clearDatabase(LorbeVanApplication.getInstance().getDaoSession());
            LorbeVanApplication.getInstance().closeDatabase();
            SharedPrefs.getInstance(this).clearAll();
            PushManager.clearPushAlias(this);
            success = true;
        } catch (ResponseException e) {
            ToastUtils.logDebug(e.getMessage());
        }
        if (success) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            ToastUtils.showCenterToast(this, R.string.logout_failed);
        }
    }

    @Override
    public void onBackPressed() {
        // uploadChangedSettings is only called from here, before super finishes the activity,
        // while the switch views can still be read.
        uploadChangedSettings();
        super.onBackPressed();
    }

    // Sends the settings to the upload service only when a switch was changed
    private void uploadChangedSettings() {
        // Example: push and share both load as true and the user turns share off, so the condition
        // holds and UploadParams(true, false) is sent with both current values, not just the
        // changed one. Turning a switch off and back on sends nothing.
        if (agreeReceivePush != receivePushCell.isChecked() || agreeResumeFoundable != resumeShareCell.isChecked()) {
            UploadParams settings = new UploadParams(receivePushCell.isChecked(),
                    resumeShareCell.isChecked());
            // No preference is written here. UploadService commits the new values only after the
            // upload succeeds, so a failed upload leaves the old values as the next screen's
            // baseline.
            LorbeVanApplication.getInstance().sendCommand(ServiceCommand.SERVICE_COMMAND_UPLOAD_SETTING,
                    settings);
        }
    }

    private void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageResource(R.string.dialog_warn_logout);
        dialog.setPositiveButton(R.string.dialog_button_yes_string, new SettingClickListener(this));
        // Only the yes button gets an action; the no button is given a null listener.
        dialog.setNegativeButton(R.string.dialog_button_no_string, null);
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.logoutView:
                showLogoutDialog();
                break;
        }
    }

    @Override
    public void onCellClick(GroupItem item, int position) {
        Intent intent;
        switch (position) {
            case 0:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case 1:
                WeiboShareHelper shareHelper = new WeiboShareHelper(this);
                shareHelper.followOfficialAccount(new FollowCallback(this));
                break;
            case 2:
                intent = new Intent(this, WebPageActivity.class);
                // The privacy page is a bundled asset, passed to WebPageActivity as its initial
                // value.
                intent.putExtra("intent_key_initial_value", "file:///android_asset/privacy.html");
                startActivity(intent);
                break;
            case 3:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void onSwitchToggled(View triggerView, boolean value) {
    }
}
