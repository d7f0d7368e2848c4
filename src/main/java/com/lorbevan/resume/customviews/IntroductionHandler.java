/*
 * Handler bound to one IntroductionView that reacts to a single message code and ignores all
 * others.
 */
package com.lorbevan.resume.customviews;

import android.os.Handler;
import android.os.Message;

/**
 * Auto-scroll of IntroductionView: message 195 moves the pager one page on. The next 195 is posted
 * by the view when the pager settles.
 */
class IntroductionHandler extends Handler {

    final IntroductionView view;

    IntroductionHandler(IntroductionView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 195) {
            // Moves one page on with smooth scrolling; this handler posts nothing itself.
            view.viewPager.setCurrentItem(view.viewPager.getCurrentItem() + 1, true);
        }
    }
}
