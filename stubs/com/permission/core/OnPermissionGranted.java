// Stand-in for the com.permission.core library: marks the method (taking List<String>) that
// PermissionHelper calls when every permission of the request code was granted.
package com.permission.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionGranted {
    int value();
}
