package com.lorveren.live.utils;

/**
 * Prevent from click too fast
 */
public class ClickThrottle {
    private static long lastClickTime = 0;

    /**
     * judge whether it is a repeated click within a time span
     */

    public static boolean isRepeatedClick() {
        long curTime = System.currentTimeMillis();
        long span = curTime - lastClickTime;
        if (0 < span && span < 500) {
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }

}
