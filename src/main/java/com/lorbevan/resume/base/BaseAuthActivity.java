/*
 * Base for FragmentActivity screens that need a login session. Like the plain base it sets the
 * layout, calls initViews then initData, registers for EventDispatcher events while resumed and
 * re-checks the token and account flags on resume. It also turns error reports from onError into
 * toasts and, for two API codes, a logout back to LoginActivity. On LoginActivity itself the flag
 * checks and logout are skipped. One lazily created LoadingDialog is shared by showLoading,
 * dismissLoading and isLoading.
 */
package com.lorbevan.resume.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.EventDispatcher;
import com.lorbevan.resume.EventListener;
import com.lorbevan.resume.EventMode;
import com.lorbevan.resume.customviews.dialogs.LoadingDialog;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.home.LoginActivity;
import com.lorbevan.resume.util.PushManager;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.UpdateChecker;

public abstract class BaseAuthActivity extends FragmentActivity implements EventListener {
	
	protected abstract void initViews();

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract int getContentLayoutId();
	
	private LoadingDialog progressDialog;
	/**
	 * Sends a user cancel of the loading dialog to onCancelDialog while showLoading has it
	 * attached.
	 */
	private DialogInterface.OnCancelListener cancelListener = new AuthCancelListener(this);

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A zero or negative id skips setContentView, so a subclass may build its view itself.
		if (this.getContentLayoutId() > 0) {
			setContentView(getContentLayoutId());
		}
		
		// initViews must come first so initData can fill views that already exist.
		initViews();
		initData(savedInstanceState);
		
	}

    
	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(this);
		
		// Undoes the registration from onResume, so only the resumed screen gets events.
		EventDispatcher.removeListener(this);
	}
	
    
	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(this);
		
		EventDispatcher.setListener(this);
		
		// This re-checks the expiry flags on every resume. It does nothing on
		// LoginActivity.
		checkAuthFlags();
	}

    
	@Override
	public void onEvent(EventMode event) {
		// A normal update passes false and a forced update passes true to showUpdateDialog; other
		// events do nothing.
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

    
	/**
	 * The mode picks the table the code is read against: ERROR_MODE_LORBEVAN codes go to
	 * handleApiError and ERROR_MODE_HTTP status codes to handleHttpError; any other mode is
	 * dropped without feedback.
	 */
	public void onError(ErrorMode mode, int code, String errorMessage) {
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
	
	
	private boolean isLoginActivity() {
		return this instanceof LoginActivity;
	}

	private void handleApiError(int code, String errorMessage) {
        // Codes 10004 and 10007 show a fixed centered message and log out; the other listed codes
        // toast the server's errorMessage as given; any unlisted code shows nothing. For example,
        // 10004 shows accesstoken_expired, then logout returns to LoginActivity.
        switch (code) {
		case 10001 :
			ToastUtils.showToastText(this, errorMessage);
			break;
		
		case 10002 :
			ToastUtils.showToastText(this, errorMessage);
			break;
			
		case 10003 :
			ToastUtils.showToastText(this, errorMessage);
			break;

		case 10004 :
			ToastUtils.showCenterToast(this, R.string.accesstoken_expired);
			logout();
			break;
			
		case 10005 :
			ToastUtils.showToastText(this, errorMessage);
			break;

		case 10006 :
			ToastUtils.showToastText(this, errorMessage);
			break;
			
		case 10007 :
			ToastUtils.showCenterToast(this, R.string.account_ilegal);
			logout();
			break;
			
		case 19999 :
			ToastUtils.showToastText(this, errorMessage);
			break;
			
		default:
			break;
        }
	}

	
	private void handleHttpError(int statusCode, String errorMessage) {
        // Status 408 picks its text by screen: request_timeout_login on LoginActivity,
        // request_timeout elsewhere. Status 500 shows a fixed message; any other status, such as
        // 404, toasts errorMessage unchanged.
        switch (statusCode) {
		case 408:
			if (isLoginActivity()) {
				ToastUtils.showCenterToast(this, R.string.request_timeout_login);
			} else {
				ToastUtils.showCenterToast(this, R.string.request_timeout);
			}
			break;

		case 500:
			ToastUtils.showCenterToast(this, R.string.server_not_response);
			break;
			
		default:
			ToastUtils.showToastText(this, errorMessage);
			break;
        }
	}
	
	
	private void checkAuthFlags() {
		if (!this.isLoginActivity()) {
			// The two flags are read independently, so with both set two dialogs open one over the
			// other.
			if (SharedPrefs.getInstance(this).getBoolean("pref_key_token_expired", false)) {
				showErrorDialog(R.string.accesstoken_expired);
			}

			if (SharedPrefs.getInstance(this).getBoolean("pref_key_account_ilegal", false)) {
				showErrorDialog(R.string.account_ilegal);
			}
		}
	}
	
	
	/**
	 * Package-private so AuthQuitListener can call it; on LoginActivity it does nothing, so a
	 * login screen never starts another LoginActivity over itself.
	 */
	void logout() {
		if (!isLoginActivity()) {
			LorbeVanApplication.getInstance().resetData();
			LorbeVanApplication.getInstance().closeDatabase();
			PushManager.clearPushAlias(this);

			startActivity(new Intent(this, LoginActivity.class));

			finish();
		}
	}
	
	
	/**
	 * The dialog ignores back presses and outside touches, leaving its quit button, which calls
	 * logout, as the way to close it.
	 */
	protected void showErrorDialog(int messageRes) {
		MessageDialog dialog = new MessageDialog(this);
    	dialog.setMessageResource(messageRes);
    	dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.setPositiveButton(R.string.common_quit, new AuthQuitListener(this));

		dialog.show();
	}
	
    
	/**
	 * Reuses one lazily made LoadingDialog and re-attaches the cancel listener on each show, since
	 * dismissLoading removes it.
	 */
	protected void showLoading(int messageRes) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setMessageResource(messageRes);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	/**
	 * Empty hook; override it to stop pending work when the user cancels the loading dialog.
	 */
	protected void onCancelDialog() {
	}
	
	public void dismissLoading() {
		if (progressDialog != null) {
			// Removes the cancel listener before dismissing; showLoading sets it again next time.
			progressDialog.setOnCancelListener(null);
			progressDialog.dismiss();
		}
	}
	
	public boolean isLoading() {
		// Returns false before the first showLoading, because the dialog does not exist yet.
		return progressDialog != null ? progressDialog.isShowing() : false;
	}

    
	@Override
	public void finish() {
		super.finish();
		// Zero means the screen beneath gets no enter animation while this one slides out.
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}
	
}
