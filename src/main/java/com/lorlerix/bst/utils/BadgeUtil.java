package com.lorlerix.bst.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The unread count on the launcher icon, carried by a notification.
 */
public class BadgeUtil {
    /**
     * A fixed id, so each call replaces the one badge notification instead of adding another.
     */
    private static final int BADGE_NOTIFICATION_ID = 1;

    /**
     * Shows the count with the given notification; a count of 0 takes the badge away.
     */
    public static void setBadgeCount(Notification notification, Context context, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (count <= 0) {
            // Cancelling the notification also takes its count off the icon.
            manager.cancel(BADGE_NOTIFICATION_ID);
            return;
        }
        // This sets the count on the caller's notification object itself.
        notification.number = count;
        manager.notify(BADGE_NOTIFICATION_ID, notification);
    }
}
