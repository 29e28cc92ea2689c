/*
 * Wraps Crashlytics crash reporting and Answers view logging. initFabric starts both kits with a
 * context. The other methods first check Fabric.isInitialized and do nothing until it has run, so
 * calling them earlier only drops the data.
 */
package com.lorveren.live.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.lorveren.live.beans.response.UserInfo;

import io.fabric.sdk.android.Fabric;

public class CrashReporter {

    /**
     * A null userInfo is ignored. Otherwise the Crashlytics user id, email and name come from the
     * bean's hyipUserId, email and CommonUtils.getDisplayName.
     */
    public static void setUser(UserInfo userInfo) {
        if (userInfo != null && Fabric.isInitialized()) {
            Crashlytics.setUserIdentifier(userInfo.hyipUserId);
            Crashlytics.setUserEmail(userInfo.email);
            Crashlytics.setUserName(CommonUtils.getDisplayName(userInfo));
        }
    }

    public static void initFabric(Context context) {
        Fabric.with(context, new Crashlytics(), new CrashlyticsNdk());
    }

    /**
     * Records one content view named after the activity's class, tagged "Activity" and keyed by
     * its task id.
     */
    public static void logActivity(Activity activity) {
        if (Fabric.isInitialized()) {
            com.crashlytics.android.answers.Answers.getInstance().logContentView(new com.crashlytics.android.answers.ContentViewEvent().putContentName(activity.getClass().getName()).putContentType("Activity").putContentId("taskId:" + activity.getTaskId()));
        }
    }

    /**
     * Same as logActivity, but tagged "Fragment" and keyed by the fragment's view id.
     */
    public static void logFragment(Fragment fragment) {
        if (Fabric.isInitialized()) {
            com.crashlytics.android.answers.Answers.getInstance().logContentView(new com.crashlytics.android.answers.ContentViewEvent().putContentName(fragment.getClass().getName()).putContentType("Fragment").putContentId("mFragmentId:" + fragment.getId()));
        }
    }
}
