/*
 * JSON response handler for LoginActivity's WeChat token request. Both callbacks do nothing once
 * the activity is finishing, and a success is also ignored when the activity is no longer loading.
 */
package com.lorbevan.resume.home;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the access-token response. A token and openid are passed to requestWechatUserInfo. Every
 * failure resets the intro view, dismisses loading and shows the same toast.
 */
class WechatTokenHandler extends JsonHttpResponseHandler {

    final LoginActivity activity;

    WechatTokenHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        if(!activity.isFinishing()) {
            activity.introView.reset();
            activity.dismissLoading();
            ToastUtils.showCenterToast(activity, R.string.get_wechat_accesstoken_failed);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A success that arrives after loading was dismissed is dropped without a reset or a
        // toast.
        if (!activity.isFinishing() && activity.isLoading()) {
            String token = null;
            String openId = null;
            // getString throws JSONException when a key is missing. If access_token is missing,
            // openid is never read, both values stay null, and the check below takes the failure
            // branch.
            try {
                token = response.getString("access_token");
                openId = response.getString("openid");
            } catch (JSONException e) {
                ToastUtils.logDebug("Get wechat accesstoken response has no token or openid!     " + e.getMessage());
            }

            // A value that is present but fails isValidString leads to the same reset, dismissal
            // and toast as a failed request.
            if (ValidUtils.isValidString(token) && ValidUtils.isValidString(openId)) {
                activity.requestWechatUserInfo(token, openId);
            } else {
                activity.introView.reset();
                activity.dismissLoading();
                ToastUtils.showCenterToast(activity, R.string.get_wechat_accesstoken_failed);
            }
        }
    }
}
