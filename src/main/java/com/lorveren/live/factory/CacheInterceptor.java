/*
 * Network interceptor that decorates each request through OkHttpClientFactory.addCommonHeaders and
 * rewrites the response's Cache-Control so the client cache may store and reuse it. A single
 * connectivity check drives both the request rewrite and the response rewrite. An offline call is
 * forced to the cache and marked only-if-cached with a long stale allowance.
 */
package com.lorveren.live.factory;

import android.content.Context;

import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class CacheInterceptor implements Interceptor {

    private final Context context;

    private CacheInterceptor(Context context) {
        this.context = context;
    }

    public static Interceptor create(Context context) {
        return new CacheInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = OkHttpClientFactory.addCommonHeaders(context, chain.request());
        // Read once, so the request branch and the response branch always agree, even if
        // connectivity changes during the call.
        boolean isNetworkConn = NetworkUtils.isNetworkConnected(context);
        if (!isNetworkConn) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        Response response = chain.proceed(request);

        if (isNetworkConn) {
            int maxAge = 60; // read from cache for 60 seconds even if there is internet connection
            response = response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        } else {
            LogUtils.info(OkHttpClientFactory.TAG,"network error");
            // 60 * 60 * 3 = 10800 seconds.
            int maxStale = 60 * 60 * 3; // tolerate 3-hour stale
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
        return response;
    }

}
