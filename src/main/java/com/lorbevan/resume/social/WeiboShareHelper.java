/*
 * Covers Weibo login, status posting, following an account and sharing through the Weibo app.
 * Login authorizes through SsoHandler, whose result arrives only if the hosting activity passes
 * onActivityResult here. share and followOfficialAccount call the web API directly when
 * SocialLoginHelper reports a valid Weibo login. Otherwise share starts authorization and
 * followOfficialAccount opens a profile page. The request listeners read this helper's
 * package-access callbacks and accessToken when a response arrives.
 */
package com.lorbevan.resume.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.lorbevan.resume.util.AppUtils;
import com.lorbevan.resume.util.SocialLoginHelper;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

public class WeiboShareHelper {

    private UsersAPI usersApi;

    Context context;
    private IWeiboShareAPI shareApi;
    private WeiboAuth weiboAuth;
    private SsoHandler ssoHandler;

    private String shareUrl;
    private String imagePath;
    private Bitmap shareBitmap;
    /**
     * postWeiboStatus and followOfficialAccount load it from SocialLoginHelper when it is null,
     * while fetchUserInfo uses it as it stands.
     */
    Oauth2AccessToken accessToken;

    /**
     * share and login always replace their callback, while followOfficialAccount replaces
     * followCallback only on the logged-in path. Because listeners read these fields when a
     * response arrives, a newer call's callback receives an older request's result.
     */
    ShareCallback shareCallback;
    WeiboLoginCallback loginCallback;
    WeiboFollowCallback followCallback;

    private RequestListener followListener = new WeiboFollowListener(this);
    private RequestListener shareListener = new WeiboShareListener(this);
    private RequestListener userInfoListener = new WeiboUserInfoListener(this);

    public WeiboShareHelper(Context context) {
        this.context = context;
    }

    /**
     * With a bitmap, uploads it with a fixed status text and home link; without one, posts a text
     * status built from shareUrl. Both calls pass the strings 0.0 for the two coordinate
     * arguments.
     */
    final void postWeiboStatus() {
        if (accessToken == null) {
            accessToken = SocialLoginHelper.loadWeiboToken(context);
        }
        StatusesAPI statusesApi = new StatusesAPI(accessToken);
        if (shareCallback != null) {
            shareCallback.showProgress();
        }
        if (shareBitmap != null) {
            String status = "我的Acme简历。" + "http://www.acme.example/";
            statusesApi.upload(status, shareBitmap, "0.0", "0.0", shareListener);
        } else {
            // No separator is added, so shareUrl is appended directly after the fixed text.
            String status = "我的Acme简历" + shareUrl;
            statusesApi.update(status, "0.0", "0.0", shareListener);
        }
    }

    /**
     * Builds the single-media request used when the Weibo app is below the multi-message level. It
     * holds an image when imagePath is valid, or else a web page object pointing at shareUrl.
     */
    private BaseRequest buildSingleMessageRequest() {
        WeiboMessage weiboMessage = new WeiboMessage();
        if (ValidUtils.isValidString(imagePath)) {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imagePath;
            weiboMessage.mediaObject = imageObject;
        } else {
            WebpageObject webpageObject = new WebpageObject();
            webpageObject.actionUrl = shareUrl;
            weiboMessage.mediaObject = webpageObject;
        }
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        return request;
    }

    /**
     * The multi-message form adds a fixed text object alongside either the image or the web page.
     * The image goes in imageObject, while the web page goes in mediaObject.
     */
    private BaseRequest buildMultiMessageRequest() {
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (ValidUtils.isValidString(imagePath)) {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imagePath;
            message.imageObject = imageObject;
        } else {
            WebpageObject webpageObject = new WebpageObject();
            webpageObject.actionUrl = shareUrl;
            message.mediaObject = webpageObject;
        }
        TextObject textObject = new TextObject();
        textObject.text = "我的Acme简历。http://www.acme.example/";
        message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        return request;
    }

    /**
     * Requires accessToken to be set and its uid to be a decimal number; otherwise Long.parseLong
     * throws before any request is sent.
     */
    final void fetchUserInfo() {
        usersApi = new UsersAPI(accessToken);
        long uid = Long.parseLong(accessToken.getUid());
        usersApi.show(uid, userInfoListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void share(Bitmap bitmap, String shareUrl, ShareCallback callback) {
        this.shareBitmap = bitmap;
        this.shareUrl = shareUrl;
        this.shareCallback = callback;

        // The fields are stored first because postWeiboStatus takes its inputs from them rather
        // than from parameters.
        if (SocialLoginHelper.isLoginMode(context, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO) &&
                SocialLoginHelper.isModeLoginValid(context, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO)) {
            postWeiboStatus();
        } else {
            // The login path passes authOnly as true and sets no login callback.
            login(true, null);
        }
    }

    public void followOfficialAccount(WeiboFollowCallback callback) {
        if (SocialLoginHelper.isLoginMode(context, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO) &&
                SocialLoginHelper.isModeLoginValid(context, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO)) {
            if (accessToken == null) {
                accessToken = SocialLoginHelper.loadWeiboToken(context);
            }
            // The callback is kept only on this path; when not logged in, the profile page opens
            // and the passed callback is never called.
            this.followCallback = callback;
            if (followCallback != null) {
                followCallback.onFollowStart();
            }
            // Follows the account with the fixed numeric id; the result reaches followCallback
            // through WeiboFollowListener.
            new FriendshipsAPI(accessToken).create(5399457960L, "", followListener);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://weibo.com/u/1000000001"));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.printError(e);
            }
        }
    }

    public void shareToWeiboApp(String imagePath, String shareUrl) {
        this.imagePath = imagePath;
        this.shareUrl = shareUrl;
        if (shareApi == null) {
            shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_ID");
        }
        shareApi.registerApp();

        // Below API level 10351, only the single-message request is sent; at or above it, the
        // multi-message request with added text is sent.
        boolean multiSupported = shareApi.getWeiboAppSupportAPI() >= 10351;
        BaseRequest baseRequest = multiSupported ? buildMultiMessageRequest() : buildSingleMessageRequest();

        shareApi.sendRequest(baseRequest);
    }

    public void login(boolean authOnly, WeiboLoginCallback callback) {
        this.loginCallback = callback;
        // The auth object and SSO handler are created once, on the first login, from the context
        // of that time. That context must be an Activity, or the cast throws.
        if (weiboAuth == null) {
            weiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_ID", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            ssoHandler = new SsoHandler((Activity) context, weiboAuth);
        }
        // A new auth listener carrying authOnly is made on each call, while the callback stays on
        // this helper for WeiboUserInfoListener to read.
        ssoHandler.authorize(new SsoAuthListener(this, authOnly));
    }

    public boolean isWeiboShareSupported() {
        boolean result = false;
        if (AppUtils.isAppInstalled(context, "com.sina.weibo")) {
            if (shareApi == null) {
                shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_ID");
            }
            // Returns false when the Weibo app is not installed, without creating the API object.
            result = shareApi.isWeiboAppSupportAPI();
        }
        return result;
    }
}
