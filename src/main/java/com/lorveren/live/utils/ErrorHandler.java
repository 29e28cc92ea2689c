package com.lorveren.live.utils;

public class ErrorHandler {

    /** The shared handling of errors that are not API errors: they are logged for the reporter. */
    public static void handle(Object source, Throwable e) {
        LogHelper.log(source, String.valueOf(e));
    }
}
