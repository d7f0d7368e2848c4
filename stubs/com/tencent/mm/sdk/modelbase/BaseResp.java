/* Stand-in for the WeChat SDK (not served as a jar): only the members the app calls. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        /**
         * The WeChat SDK uses -2 here and -4 for ERR_AUTH_DENIED.
         */
        int ERR_USER_CANCEL = 1;
        int ERR_AUTH_DENIED = 2;
    }

    public int errCode;

    /** 1 auth, 2 send message. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("type", getType());
        bundle.putInt("errcode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errcode");
    }
}
