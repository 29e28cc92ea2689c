package com.lorveren.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made at the first call after installation and kept until the app data is cleared.
 */
public class InstallIdProvider {

    public static synchronized String getInstallId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("install_id", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
