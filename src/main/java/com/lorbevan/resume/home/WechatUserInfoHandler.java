package com.lorbevan.resume.home;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lorbevan.resume.R;
import com.lorbevan.resume.social.SocialLoginMode;
import com.lorbevan.resume.util.SocialLoginHelper;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the user-info response. The user is saved through SocialLoginHelper, and the returned
 * login body reports social login success.
 */
class WechatUserInfoHandler extends JsonHttpResponseHandler {

    final LoginActivity activity;

    WechatUserInfoHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        if(!activity.isFinishing()) {
            activity.introView.reset();
            activity.dismissLoading();
            ToastUtils.showCenterToast(activity, R.string.get_wechat_userinfo_failed);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // As in the token step, a response is dropped if the activity is finishing or loading has
        // ended.
        if(!activity.isFinishing() && activity.isLoading()) {
            String loginBody = SocialLoginHelper.saveWechatUser(activity, response);
            // An invalid login body from saveWechatUser is handled the same way as a failed request.
            if(ValidUtils.isValidString(loginBody)) {
                activity.onSocialLoginSuccess(loginBody, SocialLoginMode.SOCIAL_LOGIN_MODE_WECHAT);
            } else {
                activity.introView.reset();
                activity.dismissLoading();
                ToastUtils.showCenterToast(activity, R.string.get_wechat_userinfo_failed);
            }
        }
    }
}
