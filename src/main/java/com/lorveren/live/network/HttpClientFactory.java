/*
 * Builds an OkHttp client and Retrofit for progress-tracked transfers. createOkHttpClient installs
 * a network interceptor that wraps each response body in a ProgressResponseBody, so the given
 * listener hears about bytes as the caller reads the body. TLS socket factory, trust manager and
 * hostname verifier all come from SslDefaults. createRetrofit then binds such a client to the
 * configured API host with the RxJava call adapter.
 */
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
        // Connecting may take up to 60 seconds, while reads and writes each allow 30 * 60 = 1800
        // seconds, so a slow large transfer is not cut off for half an hour.
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                  @Override
                  public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    // The body is wrapped only after proceed returns, so progress counts body
                    // bytes as they are consumed. As a network interceptor it runs for each
                    // response fetched from the network, including redirect hops, but not for
                    // responses served from cache.
                    Response response = chain.proceed(request);
                    // 包装响应体并返回
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                  }
                })
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(30 * 60, TimeUnit.SECONDS)
                .writeTimeout(30 * 60, TimeUnit.SECONDS)
                .sslSocketFactory(SslDefaults.defaultSocketFactory(), SslDefaults.defaultTrustManager())
                .hostnameVerifier(SslDefaults.defaultHostnameVerifier())
                .build();
    }

    /**
     * 创建一个retrofit
     */
    public static Retrofit createRetrofit(OkHttpClient okHttpClient) {
        // No converter factory is added, so service methods can only use types Retrofit handles
        // natively, such as ResponseBody.
        return new Retrofit.Builder()
                .baseUrl(ServerConfig.getInstance().getApiHost())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
