// Stand-in for the com.permission.core library: runtime permission checks and requests through
// ContextCompat/ActivityCompat; results go to the target's @OnPermissionGranted/@OnPermissionDenied
// methods by reflection.
package com.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    protected PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** All granted calls the @OnPermissionGranted method with them; else @OnPermissionDenied gets the denied ones. */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            invoke(target, OnPermissionGranted.class, requestCode, granted);
        } else {
            invoke(target, OnPermissionDenied.class, requestCode, denied);
        }
    }

    /** True when one of the permissions was denied with "don't ask again". */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** openSettings opens this app's system settings page, whose result comes back under requestCode. */
    public static AdDialogHandler createSettingHandler(final Activity activity, final int requestCode) {
        return new AdDialogHandler() {
            @Override
            public void cancel() {
            }

            @Override
            public void openSettings() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        };
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode, List<String> permissions) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                int code = annotation instanceof OnPermissionGranted ? ((OnPermissionGranted) annotation).value()
                        : annotation instanceof OnPermissionDenied ? ((OnPermissionDenied) annotation).value() : -1;
                if (annotation != null && code == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, permissions);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
