// Stand-in for the Crashlytics NDK kit (com.crashlytics.android.ndk.CrashlyticsNdk): reports nowhere.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}
