/*
 * Dialog click listener that passes any click to the helper's openWechatMarket, whichever button
 * was pressed.
 */
package com.lorbevan.resume.social;

import android.content.DialogInterface;

class OpenWechatMarketListener implements DialogInterface.OnClickListener {

    final WechatShareHelper helper;

    OpenWechatMarketListener(WechatShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.openWechatMarket();
    }

}
