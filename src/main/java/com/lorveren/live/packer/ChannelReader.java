/*
 * Reads the distribution channel and the extra key-value data that Walle stores inside the
 * installed APK. Each public reader finds the APK through getApkPath and passes it to Walle's own
 * reader. When no path or payload is available, it returns null or the given default.
 */
package com.lorveren.live.packer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.Map;

/**
 * APK渠道读取
 */

public final class ChannelReader {

    private ChannelReader() {
    }

    /**
     * 读取APK渠道
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Passes null as the default, so a missing payload returns null.
        return getChannelOrDefault(context, null);
    }

    /**
     * 读取APK渠道，如果没有则返回默认渠道
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defChannel) {
        ChannelInfo payload = readPayload(context);
        // The default is used only when no payload could be read. If a payload exists but has no
        // channel, the result is still null.
        return (payload != null) ? payload.getChannel() : defChannel;
    }

    /**
     * 读取渠道信息
     */
    @Nullable
    public static ChannelInfo readPayload(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // The fully qualified name is needed because this class has the same simple name as
        // Walle's reader.
        return TextUtils.isEmpty(apkPath) ? null : com.meituan.android.walle.ChannelReader.get(new File(apkPath));
    }

    /**
     * 读取渠道数据中指定额外信息
     */
    @Nullable
    public static String getPayloadValue(@NonNull Context context, @NonNull String key) {
        Map<String, String> map = readPayloadMap(context);
        // Both a missing map and an absent key give null.
        return map == null ? null : map.get(key);
    }

    /**
     * 读取渠道数据中所有的额外信息
     */
    @Nullable
    public static Map<String, String> readPayloadMap(@NonNull Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath) ? null : com.meituan.android.walle.ChannelReader.getMap(new File(apkPath));
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any Throwable raised while reading the application info is swallowed and treated as
        // having no path.
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            return appInfo == null ? null : appInfo.sourceDir;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
