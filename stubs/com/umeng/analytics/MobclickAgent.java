// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the served SDK's bytecode does
// not load under Robolectric, so page and event counts are reported nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
