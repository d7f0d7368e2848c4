/*
 * Shows the splash layout and posts message 103 to its SplashHandler with a 2000 ms delay. When
 * the message arrives, the handler opens the login screen and this activity finishes. onDestroy
 * drops pending messages so that a destroyed splash never launches login.
 */
package com.lorbevan.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.a.a.a_2;
import com.a.a.g;
import com.lorbevan.resume.base.BaseActivity;
import com.lorbevan.resume.home.LoginActivity;
import com.lorbevan.resume.util.ChannelUtil;


public class SplashActivity extends BaseActivity {

    private Handler handler = new SplashHandler(this);

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle bundle) {
        // 103 is the only message code SplashHandler acts on. The delay sets the splash duration
        // at 2000 ms.
        handler.sendEmptyMessageDelayed(103, 2000);
        a_2.a(ChannelUtil.getChannel(this));
    }

    @Override
    protected void initViews() {
        g.c(this);
    }

    // 跳转到登录页
    final void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        // Called right after startActivity and finish, so the slide-in animation applies to this
        // transition.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.keep_original_page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed 103.
        handler.removeCallbacksAndMessages(null);
    }
}
