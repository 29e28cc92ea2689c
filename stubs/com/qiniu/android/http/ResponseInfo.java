// Stand-in for the Qiniu upload SDK (com.qiniu.android.http.ResponseInfo): the outcome of one upload.
package com.qiniu.android.http;

public class ResponseInfo {
    /** null when the upload succeeded. */
    public final String error;

    public ResponseInfo(String error) {
        this.error = error;
    }

    public boolean isOK() {
        return error == null;
    }
}
