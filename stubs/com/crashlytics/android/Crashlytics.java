// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): a Fabric kit that reports nowhere.
package com.crashlytics.android;

public class Crashlytics {
    public static void setUserIdentifier(String id) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }
}
