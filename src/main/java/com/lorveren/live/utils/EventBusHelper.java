package com.lorveren.live.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static <T> void register(T observer) {
        if (!EventBus.getDefault().b(observer)) {
            EventBus.getDefault().a(observer);
        }
    }

    public static <T> void unregister(T observer) {
        if (EventBus.getDefault().b(observer)) {
            EventBus.getDefault().c(observer);
        }
    }

    public static <T> void postEvent(T event) {
        EventBus.getDefault().d(event);
    }
}
