package com.lorveren.live.network;

/**
 * Http请求进度监听 under its own name; the download clients take ProgressTracker.ProgressListener.
 */
public interface ProgressListener extends ProgressTracker.ProgressListener {
}
