/*
 * Wraps drawables in a StateListDrawable that shows the same image when pressed and in every other
 * state. A lazily created singleton holds the Resources of the first Context passed to
 * getInstance, and later contexts are ignored.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

/**
 *
 * Helps to create state drawable
 *
 */
public class StateDrawableHelper {
  private static StateDrawableHelper instance;

  private Resources resources;

  private StateDrawableHelper(Context context) {
    resources = context.getResources();
  }

  public static StateDrawableHelper getInstance(Context context) {
    if (instance == null) {
      instance = new StateDrawableHelper(context);
    }

    return instance;
  }

  /**
   * Resource ids of zero or below return null without a lookup.
   */
  public Drawable getStateDrawable(int resId) {
    if (resId <= 0) {
      return null;
    }

    return toStateDrawable(resources.getDrawable(resId));
  }

  public Drawable toStateDrawable(Drawable drawable) {
    if (drawable == null) {
      return null;
    }

    StateListDrawable stateDrawable = new StateListDrawable();
    stateDrawable.addState(new int[] { android.R.attr.state_pressed },
            drawable);
    // Added after the pressed entry because StateListDrawable uses the first entry that matches,
    // and the wildcard matches every state.
    stateDrawable.addState(StateSet.WILD_CARD, drawable);
    stateDrawable.setDither(false);
    return stateDrawable;
  }
}
