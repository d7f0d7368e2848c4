/*
 * Picker callback on the login screen that stores the chosen API host under pref_key_host and then
 * reloads the base URL from preferences. Positions 0 and 1 each write a fixed host. Any other
 * position leaves the stored host as it was but still reloads.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.customviews.dialogs.OnItemPickListener;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.SharedPrefs;

class HostSwitchListener implements OnItemPickListener {

    final LoginActivity activity;

    HostSwitchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(String selectedItem, int position) {
        switch (position) {
            case 0:
                SharedPrefs.getInstance(activity).putString("pref_key_host",
                        "http://cv.test.example/");
                break;
            case 1:
                SharedPrefs.getInstance(activity).putString("pref_key_host",
                        "http://cv.example/");
                break;
        }
        ApiUrls.loadBaseUrl(activity);
    }
}
