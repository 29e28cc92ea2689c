/*
 * Network interceptor that decorates each request through OkHttpClientFactory.addCommonHeaders,
 * then swaps the response body for a ProgressResponseBody bound to the listener given at creation.
 */
package com.lorveren.live.factory;

import android.content.Context;

import com.lorveren.live.network.ProgressTracker.ProgressListener;
import com.lorveren.live.network.ProgressTracker.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class ProgressInterceptor implements Interceptor {

    private final Context context;
    private final ProgressListener listener;

    private ProgressInterceptor(Context context, ProgressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Interceptor create(Context context, ProgressListener listener) {
        return new ProgressInterceptor(context, listener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = OkHttpClientFactory.addCommonHeaders(context, chain.request());
        Response response = chain.proceed(request);
        // Only the body is replaced; status and headers carry over from the original response.
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

}
