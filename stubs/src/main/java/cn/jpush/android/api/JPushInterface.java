package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Set;

/**
 * Stand-in for JPush's client API (cn.jpush.android.api.JPushInterface). jpush/MyReceiver and
 * NotificationClickReceiver use its broadcast actions and extras as keys of the intents they are
 * sent (the values only need to agree between the app, its manifest and its tests);
 * SettingActivity calls stopPush on logout, MessageSettingActivity setPushTime, MyReceiver
 * clearAllNotifications; the application calls init and setDebugMode (isPushStopped lets a test
 * see that push was stopped).
 *
 * No push server can be reached here, so nothing is ever pushed: the stand-in keeps whether push
 * is stopped, and clearing notifications cancels the app's posted notifications.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_CONTENT_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static volatile boolean pushStopped;

    /** There is no push service to start here. */
    public static void init(Context context) {
    }

    /** The stand-in writes no push log. */
    public static void setDebugMode(boolean debug) {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /**
     * Days (null: every day; empty: none) and hours when pushes may be shown. Nothing is pushed
     * here, so there is no delivery for the window to hold back.
     */
    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
    }

    /**
     * Cancels every notification the app posted, not only pushed ones; JPush's own call clears
     * just the notifications JPush showed.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
