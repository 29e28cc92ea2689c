/*
 * Wraps the default EventBus so that register and unregister first check whether the observer is
 * registered, which makes a second call do nothing. postEvent forwards any object unchanged.
 */
package com.lorveren.live.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static <T> void register(T observer) {
        if (!EventBus.getDefault().isRegistered(observer)) {
            EventBus.getDefault().register(observer);
        }
    }

    public static <T> void unregister(T observer) {
        if (EventBus.getDefault().isRegistered(observer)) {
            EventBus.getDefault().unregister(observer);
        }
    }

    public static <T> void postEvent(T event) {
        EventBus.getDefault().post(event);
    }
}
