/*
 * Builds the app's OkHttp clients and holds the request decoration shared by its interceptors.
 * Every client starts from newClientBuilder, which fixes 30-second timeouts and the SSL socket
 * factory, trust manager and hostname verifier from SslConfig. Each public create method then adds
 * its own interceptors, and all but the device-info client route requests through
 * addCommonHeaders. That method adds app and device headers, signs POST and PUT JSON bodies
 * through isReadableBody and computeSign, and ends with addTokenHeader.
 */
package com.lorveren.live.factory;

import android.content.Context;
import android.text.TextUtils;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.network.ProgressTracker.ProgressListener;
import com.lorveren.live.network.ssl.SslConfig;
import com.lorveren.live.utils.AppUtils;
import com.lorveren.live.utils.CacheDirUtils;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.utils.LibStringUtils;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.NetworkUtils;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.constants2.PreferenceKeys;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpClientFactory {
    static final String TAG = "OkHttpClientFactory";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Builds the signature from the JSON body's entries sorted by key, followed by
     * device id, login name and app info. Returns the input unchanged if it is not a JSON object.
     */
    private static String computeSign(String query) {
        String signStr = query;
        try {
            JSONObject jsonObj = new JSONObject(query);
            Iterator<String> iterator = jsonObj.keys();

            // Values keep their parsed types, so nested objects, arrays and JSON null are later
            // appended through their toString form.
            Map<Object, Object> map = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    map.put(key, jsonObj.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            List mapEntryList = new ArrayList<>(map.entrySet());
            // Sorting makes the result independent of key order in the body: {"b":2,"a":1} and
            // {"a":1,"b":2} both become a|||1b|||2 before the suffix, with no separator between
            // pairs.
            Collections.sort(mapEntryList, EntryKeyComparator.getInstance());
            StringBuilder mapKeyValue = new StringBuilder();
            for (Object aMapEntryList : mapEntryList) {
                Map.Entry me = (Map.Entry) aMapEntryList;
                mapKeyValue.append((String) me.getKey()).append("|||").append(me.getValue());
            }

            Context context = QBAppLike.getInstance().getApplication().getApplicationContext();
            String uuid = DeviceInfo.getInstance().getUuid(QBAppLike.getInstance().getApplication());
            // An empty login name adds nothing, so for a signed-out user the device id is followed
            // directly by the patch version.
            String userName = UserPrefs.getInstance(context).getString(PreferenceKeys.KEY_LOGIN_NAME, "");
            String patchVer = "";

            patchVer = patchVer + AppUtils.getInstance().getPatchVersion(context);

            mapKeyValue.append(uuid);
            mapKeyValue.append(userName);
            mapKeyValue.append(patchVer);
            LogUtils.debug(TAG, mapKeyValue.toString());
            // The hashed string replaces the raw query as the return value only when parsing
            // succeeded.
            signStr = LibStringUtils.md5Hex(mapKeyValue.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return signStr;
    }

    /**
     * Returns a new Request and leaves the input untouched, because every step goes through
     * newBuilder.
     */
    static Request addCommonHeaders(Context context, Request request) {
        // Most headers use addHeader, which appends, so a second pass over the same request would
        // duplicate them; only User-Agent uses header, which replaces, extending the existing
        // value with a suffix.
        Request modifiedReq = request.newBuilder()
        .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("versionName", DeviceInfo.getInstance().getVersionName(context))
                .addHeader("versionCode", DeviceInfo.getInstance().getVersionCode(context))
                .addHeader("patchCode", "" + UserPrefs.getInstance(context).getInt(PreferenceKeys.KEY_PATCH_CURRENT_VERSION))
                .addHeader("deviceInfo", DeviceInfo.getInstance().getDeviceInfoJson())
                .addHeader("Accept-Encoding", "gzip, deflate")
                .addHeader("Connection","keep-alive")
                .addHeader("Accept", "*/*")
                    .addHeader("appName", "demoapp")
                .header("User-Agent", request.header("User-Agent") + "; demoapp-android")
                .build();
        //process post request
        String sign = null;
        // Only POST and PUT bodies are signed; other methods go straight to the token step, as do
        // bodies whose contentLength is zero or -1 (unknown).
        if ("POST".equalsIgnoreCase(modifiedReq.method())
                || "PUT".equalsIgnoreCase(modifiedReq.method())) {
            RequestBody requestBody = modifiedReq.body();
            if (null != requestBody) {
                try {
                    if (requestBody.contentLength() > 0) {
                        Buffer buffer = new Buffer();
                        try {
                            // The body is written into a local buffer for reading; the request
                            // keeps its own body for the real send.
                            requestBody.writeTo(buffer);
                            if (isReadableBody(buffer)) {
                                String query = buffer.readString(UTF_8);
                                // A readable but non-JSON body makes computeSign return the text
                                // itself, which then becomes the sign header value.
                                sign = computeSign(query);
                                LogUtils.debug(TAG, "requestBody:" + query);
                                LogUtils.debug(TAG, "request--> END "
                                        + modifiedReq.method()
                                        + " (" + requestBody.contentLength() + "-byte body)");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A null sign (body skipped or unreadable) or an empty one leaves the request without
            // a sign header.
            if (!TextUtils.isEmpty(sign)) {
                modifiedReq = modifiedReq.newBuilder().addHeader("sign", sign)
                .build();
            }
        }


        return addTokenHeader(modifiedReq);
    }

    /**
     * The token is read from UserPrefs on every call, so a token saved after login applies to the
     * next request without rebuilding any client.
     */
    private static Request addTokenHeader(final Request request) {
        String token = UserPrefs.getInstance(QBAppLike.getInstance().getApplication()).getToken();
        Request modifiedReq = request;
        if (!TextUtils.isEmpty(token)) {
            modifiedReq = modifiedReq.newBuilder().addHeader("token", token)
            .build();
        }
        return modifiedReq;
    }

    /** Returns true if the first code points of the buffer contain no control characters. */
    private static boolean isReadableBody(Buffer buffer) {
        boolean isSuc = false;
        try {
            Buffer prefix = new Buffer();
            // At most the first 64 bytes are examined, and the loop decodes at most 16 code points
            // from them; for example, a 200-byte JSON body is judged only by its first 16
            // characters.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they pass; a NUL character fails.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Truncated UTF-8 sequence.
        }
        return isSuc;
    }

    /**
     * Capped at 10 * 1024 * 1024 = 10,485,760 bytes; only createOkHttpClient attaches this cache.
     */
    private static Cache createCache(Context context) {
        File file = CacheDirUtils.getCacheDir(context);
        LogUtils.error(TAG, "file path:" + file.getAbsolutePath());
        return new Cache(file, 10 * 1024 * 1024);
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * Network interceptors run only for requests that reach the network, so a response served from
     * the cache does not pass through CacheInterceptor again.
     */
    public static OkHttpClient createOkHttpClient(Context context) {

        Cache cache = createCache(context);
        // Offline, the cache lookup itself must be told to answer from the cache only.
        OkHttpClient client = newClientBuilder(context)
                .cache(cache)
                .addInterceptor(chain -> chain.proceed(NetworkUtils.isNetworkConnected(context) ? chain.request()
                        : chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()))
                .addNetworkInterceptor(CacheInterceptor.create(context)).build();
        return client;
    }

    /**
     * Connectivity is checked twice: in this application interceptor, and again in
     * NetworkRequiredInterceptor before a request goes out on a connection. No cache is attached.
     */
    public static OkHttpClient createNetworkRequiredClient(Context context) {
        // Offline, fails with ConnectException before any lookup or connect.
        return newClientBuilder(context).addInterceptor(chain -> {
            if (!NetworkUtils.isNetworkConnected(context)) {
                throw new ConnectException();
            }
            return chain.proceed(chain.request());
        }).addNetworkInterceptor(NetworkRequiredInterceptor.create(context)).build();
    }

    /**
     * Adds only DeviceInfoInterceptor, with no cache, connectivity check, signature or token.
     */
    public static OkHttpClient createDeviceInfoClient(Context context) {
        return newClientBuilder(context).addNetworkInterceptor(
                DeviceInfoInterceptor.create(context)).build();
    }

    /**
     * The pool keeps at most 3 idle connections, each for up to 5 minutes, in place of OkHttp's
     * default pool.
     */
    public static OkHttpClient createProgressClient(Context context,
            ProgressListener progressListener) {
        return newClientBuilder(context)
                .connectionPool(new ConnectionPool(3, 5, TimeUnit.MINUTES))
                .addNetworkInterceptor(
                        ProgressInterceptor.create(context, progressListener)).build();
    }

    /**
     * A fresh builder is returned on each call, so the clients share no pool, cache or
     * interceptors.
     */
    private static OkHttpClient.Builder newClientBuilder(Context context) {
        return new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslConfig.getSocketFactory(context), SslConfig.getTrustManager(context))
                .hostnameVerifier(SslConfig.getHostnameVerifier(context));

    }
}
