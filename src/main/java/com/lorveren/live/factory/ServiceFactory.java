/*
 * Creates Retrofit service proxies from the Retrofit instances that RetrofitManager hands out,
 * always passing the application context instead of the caller's Context.
 */
package com.lorveren.live.factory;

import android.content.Context;

import com.lorveren.live.api.EventReportApi;
import com.lorveren.live.api.FileDownloadApi;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.network.RetrofitManager;
import com.lorveren.live.network.ProgressTracker.ProgressListener;

public class ServiceFactory {

    /**
     * Any interface type works; Retrofit reads its annotations through create and throws if the
     * type is not an interface.
     */
    public static <T> T createService(Context context, Class<T> service) {
        return RetrofitManager.getInstance().getRetrofit(context.getApplicationContext())
                .create(service);
    }

    public static FileDownloadApi createDownloadService(Context context, ProgressListener listener) {
        return RetrofitManager.getInstance().getDownloadRetrofit(context.getApplicationContext(), listener)
                .create(FileDownloadApi.class);
    }

    public static EventReportApi createEventService(Context context) {
        return RetrofitManager.getInstance().getEventRetrofit(context.getApplicationContext())
                .create(EventReportApi.class);
    }

    /**
     * Goes through createService, so it shares the Retrofit from getRetrofit.
     */
    public static LiveRoomApi createLiveRoomService(Context context) {
        return createService(context, LiveRoomApi.class);
    }
}
