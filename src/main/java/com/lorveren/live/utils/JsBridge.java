/*
 * Starts an activity of this app chosen by a provider name, using a name-to-class table read from
 * the assets file jsbridge.properties. The table is loaded once on the first dispatch and cached
 * in the singleton for every later call. JSON fields are copied into the Intent extras by type.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

public class JsBridge {

    private static JsBridge INSTANCE = new JsBridge();

    private Properties properties;

    public static JsBridge getInstance() {
        return INSTANCE;
    }

    private JsBridge() {
    }

    /**
     * Lazy, one-time load; once properties is set, later calls return at once without touching the
     * assets.
     */
    private void loadProperties(Context context) {
        if (properties == null) {
            try (InputStream inputStream = context.getAssets().open("jsbridge.properties");
                 InputStreamReader reader = new InputStreamReader(inputStream)) {
                properties = new Properties();
                properties.load(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void dispatch(Context context, String provider, JSONObject data) {
        loadProperties(context);
        Intent intent = new Intent();
        // The provider key is looked up as-is; the resulting value is a fully qualified class name
        // inside this app's own package.
        String className = properties.getProperty(provider);
        intent.setClassName(context.getApplicationContext().getPackageName(), className);
        if (data != null) {
            Iterator<String> keys = data.keys();
            Bundle bundle = new Bundle();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object object = data.get(key);
                    // Only Integer and String values are copied. For example
                    // {"id":5,"name":"a","on":true} yields an int "id" and a string "name", and
                    // "on" is skipped.
                    if (object instanceof Integer) {
                        bundle.putInt(key, (Integer) object);
                    }
                    if (object instanceof String) {
                        bundle.putString(key, (String) object);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bundle is attached even when the loop stopped on an exception, carrying whatever
            // keys were copied before it.
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
