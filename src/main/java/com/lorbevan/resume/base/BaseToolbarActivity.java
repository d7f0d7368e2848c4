/*
 * Base for screens with a custom action bar built from activity_base_container instead of the
 * platform bar. onCreate sets that container, looks up the bar views and builds the bar from
 * subclass hooks: title, back icon, overflow button and action buttons. It then inflates the
 * subclass layout into contentContainer and calls initContent and initViews. All bar clicks go
 * through one ToolbarClickListener, which builds the overflow popup from getDropdownItems on first
 * use. Lifecycle events, login-flag checks, error toasts, logout and the loading dialog behave
 * like the other bases, with no LoginActivity exception.
 */
package com.lorbevan.resume.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.EventDispatcher;
import com.lorbevan.resume.EventListener;
import com.lorbevan.resume.EventMode;
import com.lorbevan.resume.customviews.DropdownTitleView;
import com.lorbevan.resume.customviews.IconImageView;
import com.lorbevan.resume.customviews.dialogs.LoadingDialog;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.model.ActionItem;
import com.lorbevan.resume.home.LoginActivity;
import com.lorbevan.resume.util.PushManager;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.UpdateChecker;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;

public abstract class BaseToolbarActivity extends FragmentActivity implements
		EventListener {

    private RelativeLayout actionBarContainer;
    protected RelativeLayout contentContainer;
    private RelativeLayout actionBarMenuContainer;
    private RelativeLayout actionBarTitleLayout;
    private ImageView actionBarIcon;
    private TextView actionBarTitle;
    
    /**
     * Pixel size used as both width and height of each action and overflow button.
     */
    private int actionBarHeight;
	
	/**
	 * One listener shared by the back icon, the overflow button, every action button and every
	 * dropdown row; it tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new ToolbarClickListener(this);
	private LoadingDialog progressDialog;
	private DialogInterface.OnCancelListener cancelListener = new BaseCancelListener(this);
	protected abstract void initViews();

	protected abstract void initContent(View contentView);

	protected abstract int getContentLayoutId();
	
    /**
     * Must run after activity_base_container is set, since every view here is looked up by id in
     * that layout.
     */
    private void setupViews() {
        actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
        
        actionBarContainer = (RelativeLayout) findViewById(R.id.actionBarContainer);
        actionBarMenuContainer = (RelativeLayout) findViewById(R.id.actionBarMenuContainer);
        actionBarTitleLayout = (RelativeLayout) findViewById(R.id.actionBarTitleLayout);
        actionBarIcon = (ImageView) findViewById(R.id.actionBarIcon);
        actionBarIcon.setOnClickListener(clickListener);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        // Hiding the bar only changes visibility; setupActionBar still builds its title and
        // buttons.
        if (!hasActionBar()) {
            actionBarContainer.setVisibility(View.GONE);
        }
        contentContainer = (RelativeLayout) findViewById(R.id.contentContainer);
        
        setupActionBar();
    }
	
	/**
	 * Protected so a subclass can call it again after its hooks change; clearing the menu
	 * container first makes repeated calls safe.
	 */
	protected void setupActionBar() {
		if (getActionBarTitle() != null) {
			actionBarTitle.setText(getActionBarTitle());
			actionBarTitle.setVisibility(View.VISIBLE);
		}
		
		// With a back icon shown, the title layout keeps only its right padding; left, top and
		// bottom are set to 0, e.g. (16,8,16,8) becomes (0,0,16,0).
		if (getBackIconRes() > 0) {
			actionBarIcon.setImageResource(getBackIconRes());
			actionBarIcon.setVisibility(View.VISIBLE);
			int padding = actionBarTitleLayout.getPaddingRight();
			actionBarTitleLayout.setPadding(0, 0, padding, 0);
		}
		
        // Clears buttons from any earlier call so they do not pile up.
        actionBarMenuContainer.removeAllViews();
        // The overflow button takes the right edge and the id actionOverFlow, which the first
        // action button anchors to.
        if (hasOverflowMenu()) {
        	overflowButton = new IconImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(actionBarHeight, actionBarHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            overflowButton.setup(R.id.actionOverFlow, R.drawable.ic_action_overflow);
            overflowButton.setLayoutParams(layoutParams);
            overflowButton.setOnClickListener(clickListener);
            actionBarMenuContainer.addView(overflowButton);
        }

        ArrayList<ActionItem> actionItems = getActionItems();
        if (actionItems != null && actionItems.size() != 0) {
            // Buttons chain from right to left, each placed LEFT_OF the id of the one before. With
            // items A and B plus overflow the bar reads B A overflow; without overflow A takes the
            // right edge and B sits left of it. Each ActionItem id becomes a view id and an
            // anchor, so ids must differ.
            int rightView = R.id.actionOverFlow;
            for (int i = 0; i < actionItems.size(); i++) {
                ActionItem actionItem = actionItems.get(i);
                IconImageView button = new IconImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(actionBarHeight, actionBarHeight);
            	if (i == 0 && !hasOverflowMenu()) {
            		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            	} else {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, rightView);
            	}
                button.setup(actionItem.getId(), actionItem.getIconRes());
                rightView = actionItem.getId();
                button.setLayoutParams(layoutParams);
                button.setOnClickListener(clickListener);
                actionBarMenuContainer.addView(button);
            }
        }
	}

	/**
	 * Default null means no action buttons are built.
	 */
	protected ArrayList<ActionItem> getActionItems() {
		return null;
	}
	
	protected boolean hasOverflowMenu() {
		return false;
	}

	/**
	 * Read by buildOverflowPopup on the first overflow click; a subclass that returns true from
	 * hasOverflowMenu must supply these items.
	 */
	protected ArrayList<ActionItem> getDropdownItems() {
		return null;
	}
	
	protected boolean hasActionBar() {
		return true;
	}
	protected boolean shouldShowTitle() {
		return true;
	}

	protected int getBackIconRes() {
		return R.drawable.ic_action_back;
	}

	/**
	 * Defaults to the activity title; returning null leaves the title view as it is in the layout.
	 */
	protected CharSequence getActionBarTitle() {
		return this.shouldShowTitle() ? this.getTitle() : null;
	}
	
    /**
     * A string that ValidUtils rejects leaves the current title unchanged; the title view exists
     * only after onCreate has run setupViews.
     */
    public void setTitleText(String title) {
        if (ValidUtils.isValidString(title)) {
            actionBarTitle.setText(title);
            actionBarTitle.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The container layout must be set before setupViews looks up its views.
        setContentView(R.layout.activity_base_container);
        
        setupViews();
        
        if (getContentLayoutId() > 0) {            
        	// The subclass layout is inflated straight into contentContainer as its child.
        	LayoutInflater.from(this).inflate(getContentLayoutId(), contentContainer);
        }
        // initContent receives the container, not the inflated root, and runs before initViews.
        initContent(contentContainer);
        initViews();
    }

    
	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(this);
		
		EventDispatcher.removeListener(this);
	}

    
	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(this);
		
		EventDispatcher.setListener(this);
		
		checkAuthFlags();
	}

	private void checkAuthFlags() {
		// Checked on every screen and on every resume; with both flags set, two dialogs open.
		if (SharedPrefs.getInstance(this).getBoolean("pref_key_token_expired", false)) {
			showErrorDialog(R.string.accesstoken_expired);
		}

		if (SharedPrefs.getInstance(this).getBoolean("pref_key_account_ilegal", false)) {
			showErrorDialog(R.string.account_ilegal);
		}
	}


	/**
	 * The dialog ignores back presses and outside touches, so only its quit button, which logs
	 * out, closes it.
	 */
	protected void showErrorDialog(int messageRes) {
		MessageDialog dialog = new MessageDialog(this);
    	dialog.setMessageResource(messageRes);
    	dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.setPositiveButton(R.string.common_quit, new BaseQuitListener(this));

		dialog.show();
	}

	/**
	 * Clears app data, the database and the push alias, then opens LoginActivity and closes this
	 * screen.
	 */
	protected void logout() {
		LorbeVanApplication.getInstance().resetData();
		LorbeVanApplication.getInstance().closeDatabase();
		PushManager.clearPushAlias(this);

		startActivity(new Intent(this, LoginActivity.class));

		finish();
	}
	
	/**
	 * One LoadingDialog is made lazily and reused; the cancel listener is set on each show because
	 * dismissLoading removes it.
	 */
	public void showLoading(int messageRes) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setMessageResource(messageRes);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	/**
	 * Empty hook for reacting to a user cancel of the loading dialog.
	 */
	protected void onCancelDialog() {
	}

	public void dismissLoading() {
		if (progressDialog != null) {
			// Removes the cancel listener before dismissing; showLoading puts it back.
			progressDialog.setOnCancelListener(null);
			progressDialog.dismiss();
		}
	}

	/**
	 * Receives clicks on action buttons and dropdown rows, that is any click other than the
	 * overflow button or the back icon.
	 */
	protected void onOtherViewClick(View view) {
	}

    
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.keep_original_page);
	}

    
	@Override
	public void finish() {
		super.finish();
		// Keeps the screen beneath in place while this one slides out.
		overridePendingTransition(R.anim.keep_original_page, R.anim.slide_out_to_right);
	}

    
	@Override
	public void onEvent(EventMode event) {
		// A normal update passes false and a forced update passes true to showUpdateDialog; other
		// events are ignored.
		switch (event) {
		case EVENT_MODE_UPDATE:
			UpdateChecker.showUpdateDialog(this, false);
			break;

		case EVENT_MODE_FORCE_UPDATE:
			UpdateChecker.showUpdateDialog(this, true);
			break;

		default:
			break;
		}
	}

	public void onError(ErrorMode mode, int code, String errorMessage) {
		// ERROR_MODE_LORBEVAN codes and ERROR_MODE_HTTP status codes go to their own handlers;
		// other modes are dropped.
		switch (mode) {
		case ERROR_MODE_LORBEVAN:
			handleApiError(code, errorMessage);
			break;

		case ERROR_MODE_HTTP:
			handleHttpError(code, errorMessage);
			break;

		default:
			break;
		}
	}

	private void handleApiError(int code, String errorMessage) {
        // Listed codes other than 10004 and 10007 toast the server's errorMessage; those two show
        // a fixed message and log out; unlisted codes show nothing.
        switch (code) {
		case 10001 :
		case 10002 :
		case 10003 :
		case 10005 :
		case 10006 :
		case 19999 :
			ToastUtils.showToastText(this, errorMessage);
			break;

		case 10004 :
			ToastUtils.showCenterToast(this, R.string.accesstoken_expired);
			logout();
			break;

		case 10007 :
			ToastUtils.showCenterToast(this, R.string.account_ilegal);
			logout();
			break;

		default:
			break;
        }
	}

	private void handleHttpError(int statusCode, String errorMessage) {
        // Status 408 always shows request_timeout here; 500 has a fixed message; any other status
        // toasts errorMessage.
        switch (statusCode) {
		case 408:
			ToastUtils.showCenterToast(this, R.string.request_timeout);
			break;

		case 500:
			ToastUtils.showCenterToast(this, R.string.server_not_response);
			break;

		default:
			ToastUtils.showToastText(this, errorMessage);
			break;
        }
	}

	/**
	 * Null until the first overflow click, then built once and reused for later toggles.
	 */
	PopupWindow overflowPopup;

	/**
	 * Anchor for the dropdown; assigned only when hasOverflowMenu is true.
	 */
	IconImageView overflowButton;
	

    /**
     * Stacks one row per dropdown item, each placed below the divider before it, with a divider
     * after every row except the last.
     */
    void buildOverflowPopup() {
        RelativeLayout menuLayout = new RelativeLayout(this);
        menuLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuLayout.setBackgroundResource(R.color.white);

        ArrayList<ActionItem> items = getDropdownItems();
        int width = getResources().getDimensionPixelSize(R.dimen.actionbar_dropdown_min_width);
        int height = getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
        // Rounds the divider height up so a fractional size, e.g. 0.5 px, becomes 1 px instead of
        // 0.
        int dividerHeight = (int) Math.ceil(getResources().getDimension(R.dimen.dropdown_divider_height));
        // Read only from the second row on, by which time the first divider has set it; row 0 gets
        // no BELOW rule.
        int dividerId = -1;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ActionItem item = items.get(i);
            DropdownTitleView menuItem = new DropdownTitleView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            if (i > 0) {
                layoutParams.addRule(RelativeLayout.BELOW, dividerId);
            }
            menuItem.setup(item.getId(), item.getIconRes(), item.getTextRes());
            menuItem.setLayoutParams(layoutParams);
            menuItem.setOnClickListener(clickListener);
            menuLayout.addView(menuItem);

            if (i != count-1) {
                View divider = new View(this);
                layoutParams = new RelativeLayout.LayoutParams(width, dividerHeight);
                layoutParams.addRule(RelativeLayout.BELOW, item.getId());
                divider.setLayoutParams(layoutParams);
                // Gives each divider its own id, offset from its row's id by a fixed constant, so
                // the next row can be placed below it.
                dividerId = item.getId() + 2131427333;
                divider.setId(dividerId);
                divider.setBackgroundColor(getResources().getColor(R.color.divider_white));

                menuLayout.addView(divider);
            }
        }

        // Height covers n rows and n-1 dividers: n*(h+d)-d. With 3 rows, h=48 and d=1, that is
        // 3*49-1 = 146 = 3*48 + 2*1.
        overflowPopup = new PopupWindow(menuLayout, width, items.size() * (height + dividerHeight) - dividerHeight);
        overflowPopup.setFocusable(true);
        overflowPopup.setBackgroundDrawable(new PaintDrawable());
    }
}
