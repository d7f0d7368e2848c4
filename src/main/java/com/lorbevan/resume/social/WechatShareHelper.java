/*
 * Handles WeChat login and sharing through the WeChat SDK. Both public entry points first check
 * that the WeChat app is installed. They then create the API object once, register the app on
 * every call and send a request. When WeChat is missing, or too old for timeline sharing, a yes/no
 * dialog appears whose yes button opens the store page through OpenWechatMarketListener.
 */
package com.lorbevan.resume.social;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.util.AppUtils;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

public class WechatShareHelper {

    private IWXAPI wxApi;
    private Context context;

    public WechatShareHelper(Context context) {
        this.context = context;
    }

    private void showAlertDialog(int messageResId) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleResource(R.string.dialog_alert_default_title);
        dialog.setMessageResource(messageResId);
        dialog.setPositiveButton(R.string.dialog_button_yes_string, new OpenWechatMarketListener(this));
        dialog.setNegativeButton(R.string.dialog_button_no_string, null);
        dialog.show();
    }

    final void openWechatMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // The store link is tried first; if no installed app can open it, the same intent is
            // retried with a web address.
            intent.setData(Uri.parse("market://details?id=com.tencent.mm"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.logDebug(e.getMessage());
            intent.setData(Uri.parse("http://weixin.qq.com/d"));
            context.startActivity(intent);
        }
    }

    private void sendShareMessage(boolean isMoment, String imagePath, String shareUrl) {
        WXMediaMessage msg = new WXMediaMessage();
        // A valid image path takes priority over the URL, so the message carries either the image
        // file or the web page, never both.
        if (ValidUtils.isValidString(imagePath)) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = imagePath;
            msg.mediaObject = imageObject;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            msg.mediaObject = webpage;
        }
        msg.title = context.getResources().getString(R.string.home_share_subject_default);

        // The thumbnail is optional. If decoding or conversion runs out of memory, the message is
        // sent without thumbData, and any decoded bitmap is recycled in the finally block.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_shortcut);
            msg.thumbData = AppUtils.bitmapToByteArray(bitmap, true);
        } catch (OutOfMemoryError e) {
            ToastUtils.logDebug("Decode Share thumb out of memory   " + e.getMessage());
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the prefix img followed by the millisecond clock, so requests sent in
        // different milliseconds get different tags.
        req.transaction = "img" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // When isMoment is true the message goes to the timeline scene; otherwise it goes to a
        // chat session.
        req.scene = isMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // wxApi is assigned only in loginWechat and shareToWechat, so this private method depends
        // on shareToWechat having created it first.
        wxApi.sendReq(req);
    }

    public void loginWechat() {
        if (AppUtils.isAppInstalled(context, "com.tencent.mm")) {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            }
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope, with a fixed state string sent along with the request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_acme_resume";
            wxApi.sendReq(req);
        } else {
            showAlertDialog(R.string.install_wechat_message);
        }
    }

    public void shareToWechat(boolean isMoment, String imagePath, String shareUrl) {
        if (AppUtils.isAppInstalled(context, "com.tencent.mm")) {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            }
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Only timeline sharing depends on the installed WeChat API level; below the fixed
            // threshold the user is asked to update. Chat sharing is sent regardless of version.
            if (isMoment && wxApi.getWXAppSupportAPI() < 0x21020001) {
                showAlertDialog(R.string.update_wechat_message);
            } else {
                sendShareMessage(isMoment, imagePath, shareUrl);
            }
        } else {
            showAlertDialog(R.string.install_wechat_message);
        }
    }

}
