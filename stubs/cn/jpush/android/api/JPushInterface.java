// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). No push server is
// reachable here: it keeps the alias on the device, answers setAlias on the main thread like the
// SDK does, and clears the app's notifications. The actions name the broadcasts the app's receiver takes.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public class JPushInterface {

    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.CONNECTION_CHANGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.NOTIFICATION_OPENED";

    private static String alias = "";

    /** Nothing to connect to. */
    public static void init(Context context) {
    }

    /** No statistics are sent. */
    public static void setStatisticsEnable(boolean enable) {
    }

    /** An empty alias clears it. The callback, if any, gets code 0 on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        // The alias is only kept on the device, and every call reports code 0, unlike JPush, which
        // registers the alias with its server and can report error codes.
        alias = newAlias == null ? "" : newAlias;
        if (callback != null) {
            final String result = alias;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, result, new HashSet<String>());
                }
            });
        }
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
