/*
 * Binds a push client id to a user on the server, sending the device UUID with it. It remembers
 * the last pair the server accepted, so a repeat call with that same pair returns without a
 * request. The singleton holds the application context from the latest getInstance call. The
 * remembered pair is checked and updated under the instance lock, while the request itself is made
 * outside that lock.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorveren.live.api.PushMessageApi;
import com.lorveren.live.beans.request.BindClindIdRequest;
import com.lorveren.live.factory.ServiceFactory;

import rx.schedulers.Schedulers;

/**
 * Binds the Getui client id to a user on the server and remembers the pair last bound, so the same
 * pair is not sent twice; reset() forgets it.
 */
public class ClientIdStore {
    private static ClientIdStore instance;
    private Context context;
    private String boundUserId;
    private String boundClientId;

    public static synchronized ClientIdStore getInstance(Context context) {
        if (instance == null) {
            instance = new ClientIdStore();
        }
        // The context is replaced on every call, always with the application context, so the
        // singleton never keeps an Activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void reset() {
        boundUserId = null;
        boundClientId = null;
    }

    public void bindClientId(final String userId, final String clientId) {
        synchronized (this) {
            // A null or empty client id returns without a request, and so does the pair last
            // accepted by the server.
            if (TextUtils.isEmpty(clientId) || (clientId.equals(boundClientId) && userId.equals(boundUserId))) {
                return;
            }
        }
        BindClindIdRequest request = new BindClindIdRequest();
        request.clientId = clientId;
        request.userId = userId;
        request.deviceId = DeviceInfo.getInstance().getUuid(context);
        // subscribeOn(Schedulers.io()) makes the request on an io thread rather than on the
        // caller's thread.
        ServiceFactory.createService(context, PushMessageApi.class).bindClientId(request)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Only code 1000 counts as success. Any other code, or an error, leaves the
                    // remembered pair unchanged, so the next call with the same pair sends the
                    // request again.
                    if (result.responseCode == 1000) {
                        synchronized (this) {
                            boundUserId = userId;
                            boundClientId = clientId;
                        }
                    }
                }, e -> LogUtils.error("ClientIdStore", "bind failed: " + e.getMessage()));
    }
}
