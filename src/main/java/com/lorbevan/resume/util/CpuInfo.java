/*
 * Works out the CPU type from the first line of /proc/cpuinfo and caches whether it is ARM, and
 * whether it is exactly ARMv7, as preferences. A third preference marks the check as done, so the
 * file is parsed at most once per install once a type is found. PushManager reads the ARM flag to
 * decide whether push is available.
 */
package com.lorbevan.resume.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo {

	public static String readCpuType() {
		String cpuType = "";
		BufferedReader bufferedReader = null;
		try {
			File cpuInfoFile = new File("/proc/cpuinfo");
			if (cpuInfoFile.exists()) {
				FileReader fileReader = new FileReader(cpuInfoFile);
				bufferedReader = new BufferedReader(fileReader, 8192);
				// Only the first line is parsed. For "Processor : ARMv7 Processor rev 1 (v7l)",
				// the text after the colon is trimmed to "ARMv7 Processor rev 1 (v7l)" and the
				// word before the first space, "ARMv7", is returned.
				String line = bufferedReader.readLine();
				if (ValidUtils.isValidString(line) && line.contains(":")) {
					String[] items = line.split(":");
					if (items.length > 1) {
						String type = items[1].trim();
						// If the value has no space, cpuType stays empty, as it does for a missing
						// file, an unexpected line or a read error.
						if (ValidUtils.isValidString(type) && type.contains(" ")) {
							items = type.split(" ");
							cpuType = items[0];
						}
					}
				}
			}
		} catch (IOException e) {
			ToastUtils.logDebug("Read cpu info failed    " + e.getMessage());
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					ToastUtils.logDebug("Close cpu info reader failed    " + e.getMessage());
				}
			}
		}
		ToastUtils.logInfo("CPU type is " + cpuType);
		return cpuType;
	}

	public static void checkCpuType(Context context) {
		if (!SharedPrefs.getInstance(context).getBoolean("pref_key_check_cpu", false)) {
			String cpuType = readCpuType();
			// An empty type stores nothing and leaves the done flag false, so the file is read
			// again on the next call.
			if (ValidUtils.isValidString(cpuType)) {
				SharedPrefs.getInstance(context).putBoolean("pref_key_is_arm_cpu", isArm(cpuType));
				SharedPrefs.getInstance(context).putBoolean("pref_key_is_armv7_cpu", isArmv7(cpuType));
				SharedPrefs.getInstance(context).putBoolean("pref_key_check_cpu", true);
			}
		}
	}

	public static boolean isArmv7(String cpuType) {
		// Exact match ignoring case, so "ARMv7" is accepted but "armv7l" is not, although isArm
		// accepts both.
		return "armv7".equalsIgnoreCase(cpuType);
	}

	@SuppressLint("DefaultLocale")
	public static boolean isArm(String cpuType) {
		return cpuType.toLowerCase().contains("arm");
	}
}
