package com.lorbevan.resume.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.auth.QQToken;
import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.base.BaseAuthActivity;
import com.lorbevan.resume.customviews.IntroductionView;
import com.lorbevan.resume.customviews.dialogs.ListDialog;
import com.lorbevan.resume.error.HttpHelper;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.social.QqLoginCallback;
import com.lorbevan.resume.social.QqLoginManager;
import com.lorbevan.resume.social.SocialLoginMode;
import com.lorbevan.resume.social.WechatShareHelper;
import com.lorbevan.resume.social.WeiboLoginCallback;
import com.lorbevan.resume.social.WeiboShareHelper;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.LoginChecker;
import com.lorbevan.resume.util.NetworkUtils;
import com.lorbevan.resume.util.SocialLoginHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;
import com.lorbevan.resume.web.WebPageActivity;

import org.json.JSONObject;

/**
 * Login activity for asking to login.
 */
public class LoginActivity extends BaseAuthActivity implements
        View.OnClickListener, View.OnLongClickListener, QqLoginCallback, WeiboLoginCallback {

    IntroductionView introView;

    private TextView privacyText;

    private WeiboShareHelper weiboAuth;

    private WechatShareHelper wechatAuth;

    private QqLoginManager qqAuth;

    private WechatLoginReceiver wechatReceiver;

    /**
     * Login request instance.
     */
    private HttpRequestThread loginRequest;

    /**
     * All view initialization logic.
     */
    @Override
    protected void initViews() {
        findViewById(R.id.qqLogin).setOnClickListener(LoginActivity.this);
        findViewById(R.id.qqLogin).setOnLongClickListener(LoginActivity.this);
        findViewById(R.id.weiboLogin).setOnClickListener(LoginActivity.this);
        findViewById(R.id.wechatLogin).setOnClickListener(LoginActivity.this);
        introView = (IntroductionView) findViewById(R.id.introductionView);
        privacyText = (TextView) findViewById(R.id.privacyText);
        privacyText.setOnClickListener(LoginActivity.this);
    }

    /**
     * Cancel pending requests when the progress dialog is canceled.
     */
    @Override
    protected void onCancelDialog() {
        // Cancels both the HttpHelper requests for this activity and a running login request. It
        // then restarts the intro scroll that the login click paused.
        HttpHelper.cancelRequests(this, true);
        if (loginRequest != null && loginRequest.isRunning()) {
            loginRequest.cancel();
        }
        introView.resumeAutoScroll();
    }

    /**
     * Initialize data and content.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loaded before any other ApiUrls call here, so the login request and any other requests
        // built from ApiUrls use it.
        ApiUrls.loadBaseUrl(this);
        if (LoginChecker.isLoggedIn(LoginActivity.this)) {
            LorbeVanApplication.getInstance().initializeApp();
            // When already logged in, this initializes the app and opens home for result 105. This
            // screen stays beneath home until home returns.
            goHome();
        } else {
            introView.initPages(getSupportFragmentManager(), false);
            NetworkUtils.showNoNetworkDialog(LoginActivity.this);
        }
    }

    @Override
    public void onLoginStart() {
        // Shows the loading dialog that onLoginSuccess checks for.
        if (!isFinishing()) {
            showLoading(R.string.dialog_progress_logining);
        }
    }

    @Override
    public void onLoginSuccess(Oauth2AccessToken accessToken, User user) {
        // Proceeds only while the loading dialog is showing, so a result that arrives after the
        // user cancelled it is dropped. An empty login body resumes the intro and shows an error.
        if (!isFinishing() && isLoading()) {
            String loginBody = SocialLoginHelper.saveWeiboUser(LoginActivity.this, user);
            if (ValidUtils.isValidString(loginBody)) {
                onSocialLoginSuccess(loginBody, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO);
            } else {
                introView.resumeAutoScroll();
                ToastUtils.showCenterToast(LoginActivity.this,
                        R.string.get_weibo_userinfo_failed);
            }
        }
    }

    @Override
    public void onLoginFailed() {
        if (!isFinishing()) {
            introView.resumeAutoScroll();
            ToastUtils.showCenterToast(LoginActivity.this, R.string.toast_auth_failed);
        }
    }

    @Override
    public void onLoginCancel() {
        if (!isFinishing()) {
            introView.resumeAutoScroll();
            ToastUtils.showCenterToast(LoginActivity.this, R.string.toast_auth_canceled);
        }
    }

    @Override
    public void onQqLoginSuccess(JSONObject jsonObject, QQToken qqToken) {
        // Requires the dialog shown in onQqAuthComplete. If the user cancelled it, the result is
        // dropped.
        if (!isFinishing() && isLoading()) {
            String loginBody = SocialLoginHelper.saveQqUser(LoginActivity.this, jsonObject, qqToken);
            if (ValidUtils.isValidString(loginBody)) {
                onSocialLoginSuccess(loginBody, SocialLoginMode.SOCIAL_LOGIN_MODE_QQ);
            } else {
                introView.resumeAutoScroll();
                dismissLoading();
                ToastUtils.showCenterToast(LoginActivity.this, R.string.get_qq_userinfo_failed);
            }
        }
    }

    @Override
    public void onQqLoginCanceled() {
        if (!isFinishing()) {
            introView.resumeAutoScroll();
            dismissLoading();
            ToastUtils.showCenterToast(LoginActivity.this, R.string.toast_auth_canceled);
        }
    }

    @Override
    public void onQqAuthComplete() {
        if (!isFinishing()) {
            showLoading(R.string.dialog_progress_logining);
        }
    }

    @Override
    public void onQqLoginFailed() {
        if (!isFinishing()) {
            introView.resumeAutoScroll();
            dismissLoading();
            ToastUtils.showCenterToast(LoginActivity.this, R.string.toast_auth_failed);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation for every finish of this screen.
        overridePendingTransition(0, 0);
    }

    /**
     * Get the layout id of this activity.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Finish when home returns RESULT_OK, otherwise pass the result
     * to weibo and qq auth.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 105 is the request code from goHome. RESULT_OK comes from HomeActivity.exitApp, so the
        // login screen closes with home. Any other code belongs to the social SDKs and goes to
        // whichever helpers exist.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            if (weiboAuth != null) {
                weiboAuth.onActivityResult(requestCode, resultCode, data);
            }
            if (qqAuth != null) {
                qqAuth.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Callback method invoked when login button long clicked.
     */
    @Override
    public boolean onLongClick(View clickedView) {
        // Offers the hosts in R.array.host_array; HostSwitchListener handles the choice. Returns
        // true to consume the long click.
        ListDialog dialog = new ListDialog(LoginActivity.this);
        dialog.setItemsFromResource(
                R.array.host_array, new HostSwitchListener(LoginActivity.this)
        );
        dialog.show();
        return true;
    }

    /**
     * Callback method invoked when button clicked.
     *
     * @param clickedView The view been clicked.
     */
    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.weiboLogin:
                introView.pauseAutoScroll();
                // Helpers are created on first use and then reused, so onActivityResult reaches
                // the same instance that began the login.
                if (weiboAuth == null) {
                    weiboAuth = new WeiboShareHelper(LoginActivity.this);
                }
                weiboAuth.login(false, LoginActivity.this);
                break;
            case R.id.wechatLogin:
                // Registered before the login starts so the result broadcast is not missed. The
                // null check limits repeated taps to one registration.
                registerWechatReceiver();
                introView.pauseAutoScroll();
                if (wechatAuth == null) {
                    wechatAuth = new WechatShareHelper(LoginActivity.this);
                }
                wechatAuth.loginWechat();
                break;
            case R.id.qqLogin:
                introView.pauseAutoScroll();
                if (qqAuth == null) {
                    qqAuth = new QqLoginManager(LoginActivity.this);
                }
                qqAuth.login(LoginActivity.this);
                break;
            case R.id.privacyText:
                // Opens the privacy page bundled in assets.
                Intent intent = new Intent(LoginActivity.this, WebPageActivity.class);
                intent.putExtra("intent_key_initial_value",
                        "file:///android_asset/privacy.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the wechat receiver only if it was registered, then releases the intro view.
        unregisterWechatReceiver();
        introView.release();
    }

    /**
     * Re-initialize the introduction pages for the new intent.
     *
     * @param intent The incoming intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the intro pages in the same way initData does.
        introView.initPages(getSupportFragmentManager(), false);
    }

    /**
     * Start home activity after login success.
     */
    final void goHome() {
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        startActivityForResult(intent, 105);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The platform of the current sign-in, as onSocialLoginSuccess stored it.
     */
    SocialLoginMode getLoginMode() {
        return SocialLoginMode.values()[SharedPrefs.getInstance(getApplicationContext())
                .getInt("pref_keys_social_login_mode", 0)];
    }

    /**
     * Register wechat login receiver.
     */
    private void registerWechatReceiver() {
        if (wechatReceiver == null) {
            wechatReceiver = new WechatLoginReceiver(this);
            IntentFilter intentFilter = new IntentFilter(
                    "broadcast_action_wechat_login"
            );
            LocalBroadcastManager.getInstance(LoginActivity.this)
                    .registerReceiver(wechatReceiver, intentFilter);
        }
    }

    /**
     * Unregister wechat login receiver.
     */
    final void unregisterWechatReceiver() {
        if (wechatReceiver != null) {
            LocalBroadcastManager.getInstance(LoginActivity.this).unregisterReceiver(wechatReceiver);
            wechatReceiver = null;
        }
    }

    /**
     * Handle social login success.
     */
    void onSocialLoginSuccess(String loginBody, SocialLoginMode socialLoginMode) {
        // Save current social login mode.
        SharedPrefs.getInstance(getApplicationContext())
                .commitInt("pref_keys_social_login_mode",
                        socialLoginMode.ordinal()
                );

        // The mode was stored above by enum ordinal, so reordering SocialLoginMode changes what
        // stored values mean. The request is kept in loginRequest so onCancelDialog can cancel
        // it.
        loginRequest = new HttpRequestThread(LoginActivity.this, ApiUrls.loginUrl());
        loginRequest.setErrorMessageRes(R.string.login_failed);
        loginRequest.execute(new LoginCallback(LoginActivity.this, loginBody));
    }

    /**
     * Request wechat user info for the given account.
     *
     * @param token The wechat access token.
     * @param openId The wechat open id.
     */
    void requestWechatUserInfo(String token, String openId) {
        // Both values go into the user-info URL.
        HttpHelper.get(LoginActivity.this,
                ApiUrls.weChatUserInfoUrl(token, openId),
                new WechatUserInfoHandler(LoginActivity.this));
    }

    /**
     * Request the wechat access token for a login code.
     *
     * @param code The wechat login code.
     */
    void requestWechatToken(String code) {
        // Shown first so the user sees progress and can cancel the token request through
        // onCancelDialog.
        showLoading(R.string.dialog_progress_logining);
        HttpHelper.get(LoginActivity.this,
                ApiUrls.weChatTokenUrl(code),
                new WechatTokenHandler(LoginActivity.this));
    }
}
