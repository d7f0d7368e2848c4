// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). No push server is
// reachable here: it keeps the alias on the device, answers setAlias on the main thread like the
// SDK does, and clears the app's notifications. The actions are those the SDK broadcasts.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static Context appContext;
    private static boolean statisticsEnabled = true;
    private static String alias = "";
    private static final Set<String> tags = new HashSet<String>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setStatisticsEnable(boolean enable) {
        statisticsEnabled = enable;
    }

    /** An empty alias clears it. The callback, if any, gets code 0 on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias == null ? "" : newAlias;
        if (callback != null) {
            final String result = alias;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, result, new HashSet<String>(tags));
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
