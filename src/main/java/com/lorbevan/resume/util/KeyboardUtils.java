/*
 * Shows and hides the soft keyboard through the system InputMethodManager.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述：键盘相关类
 */
public class KeyboardUtils {

    public static void hideKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

	public static void showKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not made directly by the user.
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
}
