// Stand-in for the com.permission.runtime library: the same checks and requests as the
// com.permission.core stand-in; handleResult splits the result for PermissionCallbacks.
package com.permission.runtime;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper extends com.permission.core.PermissionHelper {
    private PermissionHelper(Activity activity) {
        super(activity);
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    /** Granted ones go to onPermissionsGranted and denied ones to onPermissionsDenied; an empty side is not reported. */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
