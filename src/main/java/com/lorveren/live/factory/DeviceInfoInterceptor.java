/*
 * Network interceptor that stamps each outgoing request with a JSON content type and fixed device
 * and app headers: device id, platform, model, app version name and code, OS release, package name
 * and IP, read from the Context and the DeviceInfo singleton. It does not call
 * OkHttpClientFactory.addCommonHeaders, so these requests carry no sign or token header.
 */
package com.lorveren.live.factory;

import android.content.Context;
import android.os.Build;

import com.lorveren.live.utils.AppUtils;
import com.lorveren.live.utils.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class DeviceInfoInterceptor implements Interceptor {

    private final Context context;

    private DeviceInfoInterceptor(Context context) {
        this.context = context;
    }

    public static Interceptor create(Context context) {
        return new DeviceInfoInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends rather than replaces, so a Content-Type already on the request stays
        // alongside this one.
        request = request.newBuilder().addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("deviceId", DeviceInfo.getInstance().getUuid(context))
                .addHeader("deviceType", "android")
                .addHeader("deviceModel", Build.MODEL)
                .addHeader("appVersion", DeviceInfo.getInstance().getVersionName(context))
                .addHeader("appVersionVal", DeviceInfo.getInstance().getVersionCode(context))
                .addHeader("osversion", Build.VERSION.RELEASE)
                .addHeader("packageName", context.getPackageName())
                .addHeader("ip", AppUtils.getIp(context)).build();

        return chain.proceed(request).newBuilder().build();
    }

}
