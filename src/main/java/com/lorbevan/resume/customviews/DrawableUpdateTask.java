/*
 * Runnable that reads the view's locked flag when it runs, not when it was created, so the choice
 * follows the state at that moment. Locked uses the lock icon resource with flag true; unlocked
 * uses the given drawable with false.
 */
package com.lorbevan.resume.customviews;

import android.graphics.drawable.Drawable;

/**
 * Deferred part of AnimModuleView.updateDrawable: a cell that became locked bounces in the lock
 * icon, one that became unlocked plays the unlock frames first.
 */
class DrawableUpdateTask implements Runnable {
    final AnimModuleView view;
    private final Drawable drawable;

    DrawableUpdateTask(AnimModuleView view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (view.locked) {
            view.applyDrawable(view.getResources().getDrawable(view.lockIconRes), true);
        } else {
            view.applyDrawable(drawable, false);
        }
    }
}
