package com.lorveren.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorveren.live.constants2.PreferenceKeys;

/**
 * The app's one preference store; keys are those of PreferenceKeys.
 */
public class UserPrefs {
    private final SharedPreferences prefs;

    private UserPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    /** A view of the store of the context's application (the framework keeps one per app). */
    public static UserPrefs getInstance(Context context) {
        return new UserPrefs(context);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public Object getValue(String key) {
        return prefs.getAll().get(key);
    }

    public String getToken() {
        return getString(PreferenceKeys.KEY_TOKEN);
    }

    public void saveToken(String token) {
        putString(PreferenceKeys.KEY_TOKEN, token);
    }

    public String getUserId() {
        return getString(PreferenceKeys.KEY_USER_ID);
    }

    public void saveUserId(String userId) {
        putString(PreferenceKeys.KEY_USER_ID, userId);
    }

    /**
     * Ends the stored session before the app goes back to login: token and user id are removed,
     * the login name and the other settings stay.
     */
    public void clearSession() {
        prefs.edit().remove(PreferenceKeys.KEY_TOKEN).remove(PreferenceKeys.KEY_USER_ID).apply();
    }
}
