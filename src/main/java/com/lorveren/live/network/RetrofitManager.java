/*
 * Process-wide singleton that caches Retrofit instances in one map keyed by role. The keys are
 * "noToken" for anonymous calls, the user's token for logged-in calls, "download" for the
 * progress-tracking client and "event" for the device client. Each getter looks up its key and
 * builds through RetrofitFactory only on a miss, so later calls reuse the same instance.
 */
package com.lorveren.live.network;

import android.content.Context;
import android.text.TextUtils;

import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.factory.RetrofitFactory;
import com.lorveren.live.network.ProgressTracker.ProgressListener;
import com.lorveren.live.utils.UserPrefs;

import java.util.HashMap;

import retrofit2.Retrofit;

public class RetrofitManager {

    private static final RetrofitManager instance = new RetrofitManager();
    /**
     * Nothing here removes entries, so each distinct token seen keeps its own Retrofit for the
     * life of the process.
     */
    private HashMap<String, Retrofit> retrofits;
    private ProgressListener downloadListener;

    private RetrofitManager() {
        retrofits = new HashMap<>();
        retrofits.clear();
    }

    public static RetrofitManager getInstance() {
        return instance;
    }

    /**
     * 获取Retrofit
     */
    public Retrofit getRetrofit(Context context) {
        // The token is read on every call, so a login or logout switches which instance is
        // returned without any explicit reset.
        String token = UserPrefs.getInstance(context).getToken();
        Retrofit retrofit;
        //用户普通Retrofit
        if (TextUtils.isEmpty(token)) {
            retrofit = retrofits.get("noToken");
            if (retrofit == null) {
                retrofit = RetrofitFactory.createRetrofit(context, ServerConfig.getInstance().getApiHost());
                retrofits.put("noToken", retrofit);
            }
            return retrofit;
        }
        //用户已登录Retrofit
        retrofit = retrofits.get(token);
        if (retrofit == null) {
            retrofit = RetrofitFactory.createRetrofit(context, ServerConfig.getInstance().getApiHost());
            retrofits.put(token, retrofit);
        }
        return retrofit;

    }

    /**
     * 获取下载Retrofit
     */
    public Retrofit getDownloadRetrofit(Context context, ProgressListener progressListener) {

        Retrofit retrofit = retrofits.get("download");
        // Listeners are compared by reference. Passing a different listener object rebuilds the
        // download client and replaces the cached one, while callers holding the old Retrofit keep
        // using it with the old listener.
        if (retrofit == null || downloadListener != progressListener) {
            retrofit = RetrofitFactory.createProgressRetrofit(context, ServerConfig.getInstance().getApiHost(), progressListener);
            retrofits.put("download", retrofit);
            downloadListener = progressListener;
        }

        return retrofit;

    }

    /**
     * 获取事件Retrofit
     */
    public Retrofit getEventRetrofit(Context context) {

        Retrofit retrofit = retrofits.get("event");
        if (retrofit == null) {
            retrofit = RetrofitFactory.createDeviceRetrofit(context, ServerConfig.getInstance().getApiHost());
            retrofits.put("event", retrofit);
        }

        return retrofit;

    }
}
