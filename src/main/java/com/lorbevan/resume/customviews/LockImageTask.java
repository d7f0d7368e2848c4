/*
 * Runnable holding the view, a drawable and an unlocking flag, all passed on unchanged when it
 * runs.
 */
package com.lorbevan.resume.customviews;

import android.graphics.drawable.Drawable;

/**
 * Runs when the unlock frames are over: shows the module icon and bounces it.
 */
class LockImageTask implements Runnable {
    final AnimModuleView view;
    private final boolean unlocking;
    private final Drawable drawable;

    LockImageTask(AnimModuleView view, boolean unlocking, Drawable drawable) {
        this.view = view;
        this.unlocking = unlocking;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The drawable is set first, so the scale animation works on the new icon.
        view.setImageDrawable(drawable);
        view.playScaleAnimation(drawable, unlocking);
    }
}
