/*
 * Compresses a list of picked images or plain files on a background AsyncTask, then passes the
 * compressed files and a key string to QiniuUploader. Start, progress, resulting URLs and errors
 * are reported through UploadCallback. One shared instance holds at most one pending task of each
 * kind, and starting a new task cancels an unfinished one of the same kind. onStart is called from
 * onPreExecute and the upload starts from onPostExecute, both on the main thread under AsyncTask
 * rules.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorveren.cache.QiniuUploader;
import com.lorveren.live.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ImageUploader {

    private static final String TAG = "UploadUtil";
    /**
     * Created eagerly, and the constructor is private, so every caller shares this object and the
     * two task fields below.
     */
    private static ImageUploader instance = new ImageUploader();
    /**
     * Latest file task. A task nulls this field when it finishes, so a later call does not try to
     * cancel it.
     */
    private FileCompressTask fileCompressTask;
    private ImageCompressTask imageCompressTask;

    public interface UploadCallback {
        public void onStart();

        public void onProgress(int progress);

        public void onSuccess(List<String> urllist);

        public void onError(String error);
    }

    public static ImageUploader getInstance() {
        return instance;
    }

    private ImageUploader() {
    }

    /**
     * Compression can yield null or an empty list, for example when every item failed to compress.
     * In that case the listener gets an error and no upload is attempted.
     */
    private void uploadIfNotEmpty(List<File> files, QiniuUploader.UploadListener uploadListener, String key) {
        if (ListUtils.isEmpty(files)) {
            if (uploadListener != null) {
                uploadListener.onError("files is null!");
            }
        } else {
            submitFiles(key, files, uploadListener);
        }
    }

    /**
     * The key is passed to QiniuUploader as its url argument. An empty key ends in an error
     * callback instead of an upload.
     */
    private void submitFiles(String url, List<File> files, QiniuUploader.UploadListener uploadListener) {
        if (!TextUtils.isEmpty(url)) {
            QiniuUploader.getInstance().uploadFiles(files, url, uploadListener);
        } else if (uploadListener != null) {
            uploadListener.onError("token is empty!");
        }
    }

    private void compressAndUpload(Context context, List<ImageItem> imageItems, final UploadCallback uploadCallback, String key) {
        // Cancels an unfinished earlier compression so only the latest request can reach the
        // upload step. AsyncTask skips onPostExecute for a cancelled task, so that task never
        // uploads.
        if (imageCompressTask != null && imageCompressTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageCompressTask.cancel(true);
            imageCompressTask = null;
        }
        imageCompressTask = new ImageCompressTask(context, uploadCallback, key);
        imageCompressTask.execute(imageItems);
    }

    /**
     * When ListUtils reports the list empty, no task starts and the callback is never called, not
     * even onStart.
     */
    public void uploadImages(Context context, List<ImageItem> imageItems, final UploadCallback uploadCallback, String key) {
        if (!ListUtils.isEmpty(imageItems)) {
            compressAndUpload(context, imageItems, uploadCallback, key);
        }
    }

    public void uploadFiles(Context context, List<File> oldFiles, final UploadCallback uploadCallback, String key) {
        if (!ListUtils.isEmpty(oldFiles)) {
            // Same replacement rule as compressAndUpload: an unfinished earlier file task is
            // cancelled before the new one starts.
            if (fileCompressTask != null && fileCompressTask.getStatus() != AsyncTask.Status.FINISHED) {
                fileCompressTask.cancel(true);
                fileCompressTask = null;
            }
            fileCompressTask = new FileCompressTask(context, uploadCallback, key);
            fileCompressTask.execute(oldFiles);
        }
    }

    /**
     * Returns a new list with the same elements, or null when ListUtils reports the input empty.
     * onSuccess can therefore receive null.
     */
    private List<String> copyList(List<String> backupList) {
        List<String> copyList = null;
        if (!ListUtils.isEmpty(backupList)) {
            copyList = new ArrayList<String>(backupList.size());
            for (String copyEntity : backupList) {
                copyList.add(copyEntity);
            }
        }
        return copyList;
    }

    /**
     * Turns each ImageItem into a compressed cached file through CacheDirUtils. Items for which it
     * returns null are dropped, so the result may be shorter than the input.
     */
    private class ImageCompressTask extends AsyncTask<List<ImageItem>, Void, List<File>> {
        private Context context;
        private UploadCallback callback;
        private String key;

        ImageCompressTask(Context context, UploadCallback callback, String key) {
            this.context = context;
            this.callback = callback;
            this.key = key;
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected List<File> doInBackground(List<ImageItem>... params) {
            List<File> result = parseToFilesAndCompress(params);
            return result;
        }

        protected List<File> parseToFilesAndCompress(List<ImageItem>... params) {
            // Only the first varargs element is read, because execute is always called with a
            // single list.
            if (params == null || params[0] == null || params[0].size() == 0) {
                return null;
            }
            List<File> files = new ArrayList<File>();
            for (int i = 0; i < params[0].size(); i++) {
                // On cancellation the work done so far is discarded: null is returned instead of
                // the partial list.
                if (isCancelled()) {
                    return null;
                }
                ImageItem imageItem = params[0].get(i);
                File f = CacheDirUtils.saveCompressed(context, imageItem);
                if (f != null) {
                    files.add(f);
                }
            }
            return files;
        }

        @Override
        protected void onPostExecute(List<File> result) {
            // Clears the shared field only if no newer task has replaced this one in the meantime.
            if (imageCompressTask == this) {
                imageCompressTask = null;
            }
            onImagesCompressed(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onImagesCompressed(List<File> result) {
            // With a null callback the compressed files are never uploaded.
            if (!isCancelled() && callback != null) {
                uploadIfNotEmpty(result, new QiniuUploader.UploadListener() {
                    @Override
                    public void onProgress(int progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onComplete(List<String> data) {
                        callback.onSuccess(copyList(data));
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }
                }, key);
            }
        }
    }

    /**
     * Works like ImageCompressTask but for raw files: each file is decoded to a Bitmap by
     * BitmapUtils and saved compressed. Unlike the image task, cancellation keeps the files
     * compressed so far.
     */
    class FileCompressTask extends AsyncTask<List<File>, Void, List<File>> {
        private Context context;
        private UploadCallback callback;
        private String key;

        public FileCompressTask(Context context, UploadCallback callback, String key) {
            this.context = context;
            this.callback = callback;
            this.key = key;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected List<File> doInBackground(List<File>... params) {
            List<File> result = compressFiles(params);
            return result;
        }

        protected List<File> compressFiles(List<File>... params) {
            if (params == null || params[0] == null || params[0].size() == 0) {
                return null;
            }
            List<File> result = new ArrayList<File>();
            // on cancel, stop and return the files compressed so far
            for (int i = 0; i < params[0].size() && !isCancelled(); i++) {
                File imageItem = params[0].get(i);
                // A null entry, a file that does not decode, or an IOException skips only that
                // file. The loop continues with the next one.
                if (imageItem != null) {
                    try {
                        Bitmap bitmap = BitmapUtils.loadBitmap(imageItem);
                        if (bitmap != null) {
                            File f = CacheDirUtils.saveCompressed(context, bitmap, imageItem);
                            if (f != null) {
                                result.add(f);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<File> result) {
            // Clears the shared field only if this task is still the current one.
            if (fileCompressTask == this) {
                fileCompressTask = null;
            }
            onFilesCompressed(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onFilesCompressed(List<File> result) {
            super.onPostExecute(result);
            // As in the image task, uploading needs a callback and a task that was not cancelled.
            if (!isCancelled() && callback != null) {
                uploadIfNotEmpty(result, new QiniuUploader.UploadListener() {
                    @Override
                    public void onProgress(int progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onComplete(List<String> data) {
                        callback.onSuccess(copyList(data));
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }
                }, key);
            }
        }
    }
}
