package com.lorveren.live.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.lorveren.live.beans.response.UserInfo;

import io.fabric.sdk.android.Fabric;

public class CrashReporter {

    public static void setUser(UserInfo userInfo) {
        if (userInfo != null && Fabric.k()) {
            Crashlytics.b(userInfo.hyipUserId);
            Crashlytics.d(userInfo.email);
            Crashlytics.c(UserInfoHelper.getDisplayName(userInfo));
        }
    }

    public static void initFabric(Context context) {
        Fabric.a(context, new Crashlytics(), new CrashlyticsNdk());
    }

    public static void logActivity(Activity activity) {
        if (Fabric.k()) {
            com.crashlytics.android.a.b.c().a(new com.crashlytics.android.a.m().b(activity.getClass().getName()).c("Activity").a("taskId:" + activity.getTaskId()));
        }
    }

    public static void logFragment(Fragment fragment) {
        if (Fabric.k()) {
            com.crashlytics.android.a.b.c().a(new com.crashlytics.android.a.m().b(fragment.getClass().getName()).c("Fragment").a("mFragmentId:" + fragment.getId()));
        }
    }
}
