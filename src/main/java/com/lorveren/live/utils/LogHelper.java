package com.lorveren.live.utils;

public class LogHelper {

    /** Logs the message as an error under the simple class name of the reporting object. */
    public static void log(Object source, String message) {
        LogUtils.error(source.getClass().getSimpleName(), message);
    }
}
