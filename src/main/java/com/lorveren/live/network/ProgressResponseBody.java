/*
 * Adds nothing of its own: it hands the body and listener straight to
 * ProgressTracker.ProgressResponseBody.
 */
package com.lorveren.live.network;

import okhttp3.ResponseBody;

/**
 * ProgressTracker.ProgressResponseBody under its own name.
 */
public class ProgressResponseBody extends ProgressTracker.ProgressResponseBody {

    public ProgressResponseBody(ResponseBody responseBody, ProgressTracker.ProgressListener listener) {
        super(responseBody, listener);
    }
}
