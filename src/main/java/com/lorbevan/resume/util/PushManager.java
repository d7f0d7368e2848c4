/*
 * Wraps JPush start-up, alias and notification calls, and runs each one only on devices that
 * CpuInfo marks as ARM. syncPushAlias picks between setting the stored user id as alias and
 * clearing it, based on the user's push setting. It uses separate done-flags that AliasCallback
 * writes, so each request is repeated until it succeeds.
 */
package com.lorbevan.resume.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushManager {

	public static void initPush(Context context) {
		if (isPushSupported(context)) {
			JPushInterface.init(context);
			JPushInterface.setStatisticsEnable(false);
		}
	}

	public static void setPushAlias(final Context context, String aliasName, String aliasKey) {
		if (isPushSupported(context)) {
			JPushInterface.setAlias(context, aliasName, new AliasCallback(context, aliasKey));
		}
	}

	public static void syncPushAlias(Context context) {
		// Push consent defaults to true when the setting has never been saved.
		if (SharedPrefs.getInstance(context).getBoolean("pref_key_setting_agree_receive_push", true)) {
			// This flag is written only by AliasCallback, so a failed or skipped request leaves it
			// false and the next sync tries again.
			if (!SharedPrefs.getInstance(context).getBoolean("pref_key_flag_set_alias", false)) {
				PushManager.setPushAlias(context, SharedPrefs.getInstance(context).getString("pref_key_user_id", ""), "pref_key_flag_set_alias");
			}
		} else {
			if (!SharedPrefs.getInstance(context).getBoolean("pref_key_flag_clear_alias", false)) {
				PushManager.setPushAlias(context, "", "pref_key_flag_clear_alias");
			}
		}
	}

	public static void clearPushAlias(final Context context) {
		if (isPushSupported(context)) {
			// A null callback means no flag is written for this clear, unlike the clear done by
			// syncPushAlias.
			JPushInterface.setAlias(context, "", null);
		}
	}

	public static void clearNotifications(Context context) {
		if (isPushSupported(context)) {
			JPushInterface.clearAllNotifications(context);
		}
	}

	public static boolean isPushSupported(Context context) {
		// Runs the CPU check first, so the ARM flag has been filled in before it is read. If
		// detection finds no type, push stays off.
		CpuInfo.checkCpuType(context);
		return SharedPrefs.getInstance(context).getBoolean("pref_key_is_arm_cpu", false);
	}
}
