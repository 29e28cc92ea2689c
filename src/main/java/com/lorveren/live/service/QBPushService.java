/*
 * Forwards each lifecycle callback of this Service to GTServiceManager, so the SDK runs inside
 * this component.
 */
package com.lorveren.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * 个推推送服务: hosts the Getui SDK's service in the app's own process.
 */
public class QBPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The SDK's return value decides the restart mode; super's own result is discarded.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is answered entirely by the SDK.
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }
}
