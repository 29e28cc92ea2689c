// Stand-in for the Qiniu upload SDK (com.qiniu.android.storage.UploadManager): stores the file's
// bytes under its key with the backend stand-in (com.lorveren.stub.Files), which serves them, and
// answers {"key", "x:..."} on the main looper.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.lorveren.stub.Files;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    public UploadManager() {
    }

    public UploadManager(Configuration configuration) {
    }

    /**
     * Ignores the token and reads the file on the calling thread, unlike Qiniu, which checks the
     * token and uploads in the background.
     */
    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        String error = null;
        final JSONObject response = new JSONObject();
        try {
            if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                throw new IOException("cancelled by user");
            }
            Files.put(key, java.nio.file.Files.readAllBytes(file.toPath()));
            response.put("key", key);
            if (options != null && options.params != null) {
                for (Map.Entry<String, String> param : options.params.entrySet()) {
                    response.put(param.getKey(), param.getValue());
                }
            }
        } catch (IOException | JSONException e) {
            error = String.valueOf(e.getMessage());
        }
        final ResponseInfo info = new ResponseInfo(error);
        final UpProgressHandler progress = options == null ? null : options.progressHandler;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only one progress call, at 1.0, unlike Qiniu's running reports.
            if (progress != null && info.isOK()) {
                progress.progress(key, 1.0);
            }
            handler.complete(key, info, info.isOK() ? response : null);
        });
    }
}
