/*
 * Network interceptor that throws ConnectException when the device reports no connection, and
 * otherwise forwards the request decorated by OkHttpClientFactory.addCommonHeaders.
 */
package com.lorveren.live.factory;

import android.content.Context;

import com.lorveren.live.utils.NetworkUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class NetworkRequiredInterceptor implements Interceptor {

    private final Context context;

    private NetworkRequiredInterceptor(Context context) {
        this.context = context;
    }

    public static Interceptor create(Context context) {
        return new NetworkRequiredInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Thrown with no message, so callers see a plain connection failure.
            throw new ConnectException();
        }
        Request request = OkHttpClientFactory.addCommonHeaders(context, chain.request());
        return chain.proceed(request);
    }

}
