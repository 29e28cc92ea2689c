package com.lorveren.live.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen metrics of the device. The context-free forms read the system resources.
 */
public class DisplayUtils {
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The sp size that draws the same whatever font scale the user has chosen. */
    public static float scaleTextSize(Context context, float sp) {
        return sp / context.getResources().getConfiguration().fontScale;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The keyboard is watched only in portrait; in full-screen landscape the window does not resize. */
    public static boolean isKeyboardSupported() {
        return isPortrait();
    }

    /** In landscape the input stays open after a message is sent. */
    public static boolean shouldKeepInput() {
        return !isPortrait();
    }
}
