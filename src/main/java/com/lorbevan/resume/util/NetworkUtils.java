/*
 * Checks connectivity through ConnectivityManager and warns the user with a dialog when no network
 * is connected.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;

public class NetworkUtils
{

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        if (netInfo != null && netInfo.isConnected())
        {
            return true;
        }
        return false;
    }
    
    public static void showNoNetworkDialog(Context context) {
        
        // Nothing is shown while connected, so callers can invoke this before any request without
        // checking first.
        if (!NetworkUtils.isNetworkAvailable(context)){
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessageResource(R.string.dialog_warn_no_network);
            dialog.setPositiveButton(R.string.common_ok, null);
            dialog.show();
    
        }
    }
    
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        // Queries the Wi-Fi network specifically, not whichever network is currently active.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }
}
