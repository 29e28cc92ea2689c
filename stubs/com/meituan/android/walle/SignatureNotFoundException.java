// Stand-in for walle (com.meituan.android.walle): the APK has no APK Signing Block.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
