/*
 * Reports download progress by placing a counting Source between an OkHttp response body and
 * whoever reads it. ProgressResponseBody passes content type and length straight through to the
 * wrapped body. Its source() lazily builds one buffered, counting stream. Each read adds the bytes
 * received to a running total and calls the ProgressListener with that total, the declared length
 * and whether the stream is exhausted.
 */
package com.lorveren.live.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 用于跟踪网络数据请求的进度，比如下载文件时的进度
 */
public final class ProgressTracker {

    /**
     * Http请求进度监听
     */
    public interface ProgressListener {
        /**
         * 进度回调
         *
         * @param bytesRead     已请求的字节
         * @param contentLength byte总长度
         * @param done          是否请求结束
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * 在执行网络请求时追踪字节数和总字节数
     */
    public static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Cached so that repeated source() calls return the same stream and the running total is
         * not restarted.
         */
        private BufferedSource cachedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (cachedSource == null) {
                cachedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return cachedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // Belongs to one wrapped stream, so each body keeps its own count.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength is -1 when the length is unknown, so listeners must handle
                    // that value. The listener runs on whatever thread reads the body and must not
                    // be null.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
