// Stand-in for the face verification SDK (com.faceverify.FaceVerifyCallback).
package com.faceverify;

public interface FaceVerifyCallback {
    void onFinish(boolean isCanceled, boolean isPassed, int errCode);
}
