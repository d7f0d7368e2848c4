/*
 * Base for plain Activity screens that wires lifecycle, app events, login-state checks and a
 * shared loading dialog. onCreate sets the subclass layout, then calls initViews and initData in
 * that order. Between onResume and onPause the screen is registered with EventDispatcher to
 * receive update events, and each resume re-reads two SharedPrefs flags to show a blocking error
 * dialog. That dialog's button leads to logout, which clears app state and returns to
 * LoginActivity.
 */
package com.lorbevan.resume.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.lorbevan.resume.R;
import com.lorbevan.resume.SplashActivity;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.EventDispatcher;
import com.lorbevan.resume.EventListener;
import com.lorbevan.resume.EventMode;
import com.lorbevan.resume.customviews.dialogs.LoadingDialog;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.home.LoginActivity;
import com.lorbevan.resume.util.PushManager;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.UpdateChecker;

public abstract class BaseActivity extends Activity implements EventListener {

	protected abstract void initViews();

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract int getContentLayoutId();

	private LoadingDialog progressDialog;

	/**
	 * Routes a user cancel of the loading dialog to onCancelDialog; it is attached only while
	 * showLoading has the dialog up.
	 */
	private DialogInterface.OnCancelListener cancelListener = new BaseActivityCancelListener(this);

    
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A zero or negative id skips setContentView, leaving the subclass to build its content in
		// initViews.
		if (getContentLayoutId() > 0) {
			setContentView(getContentLayoutId());
		}

		// initViews runs before initData so data code can fill views that are already looked up.
		initViews();
		initData(savedInstanceState);

	}

    
	@Override
	protected void onPause() {
	    com.a.a.g.a(this);
		// Removes the registration made in onResume, so events are only delivered while this
		// screen is in the foreground.
		EventDispatcher.removeListener(this);
		super.onPause();
	}

    
	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(this);
		EventDispatcher.setListener(this);
		
		// Runs on every resume except on SplashActivity, so a flag set while the screen was in the
		// background is shown on return; if both flags are set, two dialogs are shown.
		checkAuthFlags();
	}

	private void checkAuthFlags() {
		if (!isSplashActivity()) {
			if (SharedPrefs.getInstance(this).getBoolean("pref_key_token_expired", false)) {
				showErrorDialog(R.string.accesstoken_expired);
			}

			if (SharedPrefs.getInstance(this).getBoolean("pref_key_account_ilegal", false)) {
				showErrorDialog(R.string.account_ilegal);
			}
		}
	}

	private boolean isSplashActivity() {
		return this instanceof SplashActivity;
	}
	
	/**
	 * Back presses and outside touches cannot close this dialog, so its quit button, which calls
	 * logout, is the only way out.
	 */
	protected void showErrorDialog(int messageRes) {
		MessageDialog dialog = new MessageDialog(this);
    	dialog.setMessageResource(messageRes);
    	dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.setPositiveButton(R.string.common_quit, new BaseActivityQuitListener(this));

		dialog.show();
	}
	
	/**
	 * Resets app data, closes the database and clears the push alias before opening LoginActivity;
	 * finish then closes this screen with the slide-out animation.
	 */
	protected void logout() {
		LorbeVanApplication.getInstance().resetData();
		LorbeVanApplication.getInstance().closeDatabase();
		PushManager.clearPushAlias(this);

		startActivity(new Intent(this, LoginActivity.class));

		finish();
	}
	
	/**
	 * One LoadingDialog is created lazily and reused; the cancel listener is set on every show
	 * because dismissLoading removes it.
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
	 * Empty hook; subclasses override it to stop work when the user cancels the loading dialog.
	 */
	protected void onCancelDialog() {
	}

	public void dismissLoading() {
		if (progressDialog != null) {
			// Detaches the cancel listener before dismissing; the next showLoading attaches it
			// again.
			progressDialog.setOnCancelListener(null);
			progressDialog.dismiss();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Both start methods apply the same slide-in-from-right transition.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.keep_original_page);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.keep_original_page);
	}

    
	@Override
	public void finish() {
		super.finish();
		// Zero means no enter animation for the screen beneath while this one slides out.
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}
    

	@Override
	public void onEvent(EventMode event) {
		// A normal update passes false and a forced update passes true to showUpdateDialog; all
		// other events are ignored.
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

}
