// Stand-in for the face verification SDK (com.faceverify.FaceVerifier): there is no camera check,
// so every verification answers not passed (error 16, failed) on the main looper, unless a test's
// own setNextResult passes the next one.
package com.faceverify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class FaceVerifier {
    private static final FaceVerifier INSTANCE = new FaceVerifier();
    private static boolean nextPassed;
    private static int nextErrCode = 16;

    private FaceVerifyCallback callback;

    public static FaceVerifier getInstance() {
        return INSTANCE;
    }

    /** Test hook only: the outcome of the next startVerify. */
    public static synchronized void setNextResult(boolean passed, int errCode) {
        nextPassed = passed;
        nextErrCode = errCode;
    }

    public void setCallback(FaceVerifyCallback callback) {
        this.callback = callback;
    }

    public void startVerify(Activity activity, String bizNo, String merchantId, Map<String, String> extras) {
        final boolean passed;
        final int errCode;
        synchronized (FaceVerifier.class) {
            passed = nextPassed;
            errCode = passed ? 0 : nextErrCode;
            nextPassed = false;
            nextErrCode = 16;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFinish(false, passed, errCode);
            }
        });
    }
}
