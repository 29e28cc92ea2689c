/*
 * Static wrappers around android.util.Log that each write only when isEnabled() returns true.
 * Because isEnabled() returns false, every method here currently writes nothing.
 */
package com.lorveren.live.utils;

import android.util.Log;

public class LogUtils {

    public static void debug(String tagName, String msg) {
        // Adding "" turns a null message into the text "null"; the Throwable variants pass msg
        // through unchanged.
        if (isEnabled())
            Log.d(tagName, msg + "");
    }

    public static void error(String tagName, String msg) {
        if (isEnabled())
            Log.e(tagName, msg + "");
    }

    public static void info(String tagName, String msg) {
        if (isEnabled())
            Log.i(tagName, msg + "");
    }

    public static void warn(String tagName, String msg) {
        if (isEnabled())
            Log.w(tagName, msg + "");
    }

    public static void verbose(String tagName, String msg) {
        if (isEnabled())
            Log.v(tagName, msg + "");
    }

    /**
     * The Throwable overloads add the exception's stack trace to the entry through Log's
     * three-argument form.
     */
    public static void info(String tagName, String msg, Throwable tr) {
        if (isEnabled())
            Log.i(tagName, msg, tr);
    }

    public static void debug(String tagName, String msg, Throwable tr) {
        if (isEnabled())
            Log.d(tagName, msg, tr);
    }

    public static void warn(String tagName, String msg, Throwable tr) {
        if (isEnabled())
            Log.w(tagName, msg, tr);
    }

    public static void error(String tagName, String msg, Throwable tr) {
        if (isEnabled())
            Log.e(tagName, msg, tr);
    }

    public static void verbose(String tagName, String msg, Throwable tr) {
        if (isEnabled())
            Log.v(tagName, msg, tr);
    }

    // 调试开关,日志输出已关闭
    public static boolean isEnabled() {
        // This single switch gates every method in the class; returning true turns all of them
        // back on.
        return false;
    }
}
