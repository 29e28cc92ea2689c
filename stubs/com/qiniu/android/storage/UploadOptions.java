// Stand-in for the Qiniu upload SDK (com.qiniu.android.storage.UploadOptions): the "x:" parameters
// echoed in the response, progress and cancellation.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final Map<String, String> params;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
