/*
 * Holds two int request mode values: MODE_OFF is 0 and MODE_ON is 1.
 */
package com.lorveren.live.constants;

public interface RequestFlags {
    public static final int MODE_OFF  = 0;
    public static final int MODE_ON = 1;
}
