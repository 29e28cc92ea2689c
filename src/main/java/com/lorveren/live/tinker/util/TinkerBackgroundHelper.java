package com.lorveren.live.tinker.util;

/**
 * Whether the whole app is in the background, the moment a patch may take effect.
 */
public class TinkerBackgroundHelper {
    private static boolean background;

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }
}
