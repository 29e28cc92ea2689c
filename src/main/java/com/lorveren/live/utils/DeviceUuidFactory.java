/*
 * Gives one device UUID per process, held in a static field that all instances share. The first
 * construction loads it from the device_id preferences, or derives it and stores it there. Later
 * constructions reuse the field, so the value stays the same across restarts.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A device UUID kept in its own preferences: made once from the Android id (random when there is
 * none) and reused afterwards.
 */
public class DeviceUuidFactory {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_uuid";
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String stored = prefs.getString(KEY, null);
                if (stored != null) {
                    uuid = UUID.fromString(stored);
                } else {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // nameUUIDFromBytes gives the same UUID for the same Android id, so clearing
                    // the preferences brings the same value back. The exception is a null id,
                    // which takes the random branch.
                    uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))) : UUID.randomUUID();
                    prefs.edit().putString(KEY, uuid.toString()).apply();
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
