/*
 * Handles two Getui callbacks. A newly assigned client id is passed to ClientIdStore together with
 * the user id held in UserPrefs. A transmitted payload is decoded as UTF-8 JSON into
 * PushPayLoadBean. Anything other than msgType 2 is dropped, and the rest becomes a notification
 * on the "push" channel whose tap starts the launcher activity.
 */
package com.lorveren.live.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lorveren.live.R;
import com.lorveren.live.beans.push.PushPayLoadBean;
import com.lorveren.live.utils.ClientIdStore;
import com.lorveren.live.utils.UserPrefs;

import java.nio.charset.Charset;

/**
 * 接收个推回调: binds a newly assigned client id to the signed-in user and shows notification
 * messages (msgType 2), which open the app when tapped.
 */
public class QBPushIntentService extends GTIntentService {
    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        String userId = UserPrefs.getInstance(context).getUserId();
        // With no stored user id, the client id is not bound here.
        if (!TextUtils.isEmpty(userId)) {
            ClientIdStore.getInstance(context).bindClientId(userId, clientId);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        PushPayLoadBean payload = new Gson().fromJson(
                new String(msg.getPayload(), Charset.forName("UTF-8")), PushPayLoadBean.class);
        // This check also covers a payload that parses to null.
        if (payload == null || payload.msgType != 2) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists does not add a
        // second.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // payload.t is both the notification id and the PendingIntent request code. A new t
        // therefore posts a separate notification, while a repeated t replaces the earlier one.
        manager.notify(payload.t, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_launcher)
                .setContentTitle(payload.title)
                .setContentText(payload.amsg)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, payload.t, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
