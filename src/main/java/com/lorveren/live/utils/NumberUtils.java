package com.lorveren.live.utils;

public class NumberUtils {

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** A size or count counts as set once it is positive. */
    public static boolean isValid(int value) {
        return value > 0;
    }
}
