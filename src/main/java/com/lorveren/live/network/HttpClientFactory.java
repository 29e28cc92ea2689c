package com.lorveren.live.network;

import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.network.ProgressTracker.ProgressListener;
import com.lorveren.live.network.ProgressTracker.ProgressResponseBody;
import com.lorveren.live.network.ssl.SslDefaults;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HttpClientFactory {

    /** unit: second */
    private static final int TIMEOUT = 60;

    /**
     * 创建一个http请求客户端
     * @param listener 进度回调监听
     */
    public static OkHttpClient createOkHttpClient(final ProgressListener listener) {
        return new OkHttpClient.Builder()
                .b(new Interceptor() {
                  @Override
                  public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    Response response = chain.proceed(request);
                    // 包装响应体并返回
                    return response.i()
                            .body(new ProgressResponseBody(response.h(), listener))
                            .a();
                  }
                })
                .a(TIMEOUT, TimeUnit.SECONDS)
                .b(30 * 60, TimeUnit.SECONDS)
                .c(30 * 60, TimeUnit.SECONDS)
                .a(SslDefaults.defaultSocketFactory())
                .a(SslDefaults.defaultHostnameVerifier())
                .c();
    }

    /**
     * 创建一个retrofit
     */
    public static Retrofit createRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(ServerConfig.getInstance().getApiHost())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.a())
                .a();
    }

}
