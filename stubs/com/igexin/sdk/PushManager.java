// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): it hands out a client id that stays
// the same for this install; the backend stand-in's pushes reach the registered intent service.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static Context context;
    private static Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> serviceClass) {
        PushManager.context = context.getApplicationContext();
        intentService = serviceClass;
    }

    public void turnOnPush(Context context) {
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("cid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", id).apply();
        }
        return id;
    }

    /** A push for the client id: handed to the intent service on the main thread if it is this install's. */
    public static void deliver(String clientId, byte[] payload) {
        if (intentService == null || !INSTANCE.getClientid(context).equals(clientId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ((GTIntentService) intentService.newInstance()).onReceiveMessageData(context, new GTTransmitMessage(payload));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
