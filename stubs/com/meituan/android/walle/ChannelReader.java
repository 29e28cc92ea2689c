// Stand-in for walle (com.meituan.android.walle.ChannelReader): the channel data is a JSON object
// ({"channel": ..., other keys}) stored in the APK Signing Block under ID 0x71777777.
package com.meituan.android.walle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private ChannelReader() {
    }

    /** null when the APK carries no channel data. */
    public static ChannelInfo get(File apk) {
        Map<String, String> map = getMap(apk);
        return map == null ? null : new ChannelInfo(map.get("channel"));
    }

    /** All keys of the channel data, or null when there is none. */
    public static Map<String, String> getMap(File apk) {
        byte[] bytes = e.a(apk, CHANNEL_BLOCK_ID);
        if (bytes == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
