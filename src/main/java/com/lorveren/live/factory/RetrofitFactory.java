/*
 * Builds Retrofit instances that differ only in the OkHttp client beneath them; each uses Gson for
 * bodies, RxJava call adapters and the given base URL. Choosing a method chooses the network
 * behavior: progress reporting, failing fast when offline, device headers without signing, or an
 * HTTP cache with an offline fallback.
 */
package com.lorveren.live.factory;

import android.content.Context;

import com.lorveren.live.network.ProgressTracker.ProgressListener;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    public static Retrofit createProgressRetrofit(Context context, String baseUrl,
            ProgressListener listener) {
        // Each call builds a new client with its own connection pool; nothing is reused between
        // calls here.
        OkHttpClient client = OkHttpClientFactory.createProgressClient(context, listener);
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static Retrofit createRetrofit(Context context, String baseUrl) {
        // The default Retrofit uses the network-required client, not the cached one.
        OkHttpClient client = OkHttpClientFactory.createNetworkRequiredClient(context);
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static Retrofit createDeviceRetrofit(Context context, String baseUrl) {
        OkHttpClient client = OkHttpClientFactory.createDeviceInfoClient(context);
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static Retrofit createCachedRetrofit(Context context, String baseUrl) {
        // Only this method's client has an on-disk cache.
        OkHttpClient client = OkHttpClientFactory.createOkHttpClient(context);
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }
}
