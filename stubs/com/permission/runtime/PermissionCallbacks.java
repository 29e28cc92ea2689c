// Stand-in for the com.permission.runtime library: receives the split result of a request.
package com.permission.runtime;

import java.util.List;

public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
