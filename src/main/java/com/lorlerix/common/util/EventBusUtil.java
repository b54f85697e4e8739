/*
 * Thin wrappers over the default EventBus. register skips a subscriber that is already registered,
 * so a repeated call does not make EventBus throw.
 */
package com.lorlerix.common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's screens and adapters on the default EventBus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * Delivered to every registered subscriber of the event's type.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
