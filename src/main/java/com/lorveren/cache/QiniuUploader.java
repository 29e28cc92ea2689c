/*
 * Uploads a batch of local files to Qiniu storage through one shared UploadManager and reports
 * averaged progress, the first error, or the list of storage keys in order. uploadFiles gives each
 * file a random .webp key and an x:index parameter. The completion handler reads the index and key
 * back from the response and stores them in indexedKeys. Once indexedKeys holds as many entries as
 * files were submitted, the keys are sorted by index and passed to onComplete. Per-path success
 * flags and keys persist across calls, so resubmitting the same batch skips files that already
 * succeeded and reuses their keys. A new call replaces the indexedKeys, resultKeys and progressMap
 * of any batch still running.
 */
package com.lorveren.cache;

import android.os.Environment;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploader {
    private static final long ONE_GB = 1024 * 1024 * 1024;

    private static final long ONE_MB = 1024 * 1024;

    private static final long ONE_KB = 1024;

    /**
     * The constructor creates this directory under external storage and passes it to FileRecorder
     * for upload records.
     */
    private static String imageDir = Environment.getExternalStorageDirectory()
        + "/qianbao/images/";

    private static final String TAG = "QiniuUpload";

    /**
     * Volatile because upload callbacks and the SDK's cancellation check read it from other
     * threads. It is set on the first failure, so pending uploads are cancelled, and reset at the
     * start of each batch.
     */
    private volatile boolean cancelled = false;

    /**
     * 预计内容的个数
     */
    private int expectedCount;

    private UploadManager uploadManager;

    // onProgress 回调，根据文件平均的百分比
    private Map<String, Double> progressMap;

    // 给上层Complete回调的key列表，顺序和上传时的序号一致
    private ArrayList<String> resultKeys;

    /**
     * Maps upload index to storage key for every file finished in the current batch, including
     * keys reused from an earlier run. Its size is compared with expectedCount to detect
     * completion.
     */
    private HashMap<Integer, String> indexedKeys;

    /**
     * Maps absolute path to the storage key assigned to that file. It is kept across calls so a
     * resubmitted batch can reuse the keys of files already uploaded.
     */
    private HashMap<String, String> fileKeys;

    /**
     * Maps absolute path to whether that file's last upload succeeded. Only entries holding true
     * are skipped when a batch is resubmitted.
     */
    private HashMap<String, Boolean> fileUploaded;

    /**
     * The computeMd5Map result of the previous batch. An equal map on the next call marks a retry
     * of the same batch.
     */
    private Map<String, String> lastMd5Map;

    /**
     * Created eagerly when the class loads, so the directory setup and UploadManager construction
     * happen then.
     */
    private static QiniuUploader INSTANCE = new QiniuUploader();

    /**
     * Scratch list that collectSortedResults clears and refills to sort the indexedKeys entries.
     */
    private List<Map.Entry<Integer, String>> sortedEntries = new ArrayList<>();

    private QiniuUploader() {
        File directory = new File(imageDir);

        if (!directory.exists()) {
            directory.mkdirs();
        }

        // If the path exists as a plain file, it is deleted and recreated as a directory.
        if (!directory.isDirectory()) {
            directory.delete();
            directory.mkdirs();
        }

        try {
            FileRecorder recorder = new FileRecorder(imageDir);
            Configuration config = new Configuration.Builder().recorder(recorder).build();
            uploadManager = new UploadManager(config);
        } catch (IOException e) {
            e.printStackTrace();
            // Falls back to a manager without a recorder when FileRecorder cannot use the
            // directory.
            uploadManager = new UploadManager();
        }
    }

    /**
     * 单例
     *
     * @return 七牛上传管理类实例
     */
    public static synchronized QiniuUploader getInstance() {
        return INSTANCE;
    }

    /**
     * byte(字节)根据长度转成kb(千字节)和mb(兆字节)
     *
     * @param fileSize 字节数
     * @return 格式化后的大小
     */
    public String formatSize(long fileSize) {
        StringBuilder resultSB = new StringBuilder();
        // Below 1 MB the size is shown in K with two decimals, otherwise in M. 1536 bytes gives
        // kiloByte 1 plus 512/1024 = 0.5, printed "1.50K". 1572864 bytes gives 1 + 524288/1048576,
        // printed "1.50M". Sizes of a gigabyte or more are still shown in M, and String.format
        // uses the default locale, so the decimal separator may be a comma.
        long megaByte = fileSize / ONE_MB;
        long kiloByte = fileSize / ONE_KB;

        if (megaByte == 0) {
            resultSB.append(String.format("%.2f",
                (Math.round((fileSize % ONE_KB) * 100) / 100.0) / ONE_KB + kiloByte))
                .append("K");
        } else {
            resultSB.append(String.format("%.2f",
                megaByte + Math.round((fileSize % ONE_MB) * 100) / 100.0 / ONE_MB) + "M");
        }

        return resultSB.toString();
    }

    /**
     * 计算一串文件的Map（用文件长度 + 绝对路径为key）
     *
     * @param files 文件列表
     * @return 输入文件的Map,（用文件长度 + 绝对路径为key）
     */
    private Map<String, String> computeMd5Map(List<File> files) {
        Map<String, String> map = null;

        if (files == null || files.size() == 0) {
            return map;
        }

        map = new HashMap<>();

        for (File file : files) {
            // The key combines length and absolute path, so file content is not read. The same
            // paths with the same lengths produce an equal map, which uploadFiles treats as a
            // retry of the previous batch.
            String fileNameKey = String.valueOf(file.length()) + file.getAbsolutePath();
            map.put(fileNameKey, Md5Utils.md5(fileNameKey));
        }

        return map;
    }

    /**
     * 根据字符串列表上传文件
     *
     * @param paths       文件列表
     * @param qiniuToken  七牛Token
     * @param listener    回调
     */
    public void uploadPaths(List<String> paths, String qiniuToken, final UploadListener listener) {
        // A null or empty list returns without calling the listener, unlike uploadFiles, which
        // reports an error.
        if (paths == null || paths.size() == 0) {
            return;
        }

        List<File> files = new ArrayList<>();

        for (String path : paths) {
            files.add(new File(path));
        }

        uploadFiles(files, qiniuToken, listener);
    }

    /**
     * 所有任务完成？
     *
     * @return 所有任务是否完成
     */
    private synchronized boolean isAllDone() {
        // expectedCount counts every submitted file, including ones reused from an earlier run, so
        // this becomes true only once each of them has an index entry.
        return expectedCount == indexedKeys.size();
    }

    /**
     * 计算平均值
     *
     * @param progressMap 进度Map
     * @return 进度百分比
     */
    private synchronized double averageProgress(Map<String, Double> progressMap) {
        // Averages per-file fractions from the SDK. Two files at 0.5 and 1.0 give 0.75, which is
        // reported as 75. Reused files are not in the map, so they do not count toward progress.
        double progress = 0;

        if (progressMap != null && progressMap.size() > 0) {
            double totalProgress = 0;
            Set<Map.Entry<String, Double>> entries = progressMap.entrySet();

            for (Map.Entry<String, Double> entry : entries) {
                totalProgress += entry.getValue();
            }

            progress = totalProgress / progressMap.size();
        }

        return progress;
    }

    /**
     * 收集上传结果
     *
     * @param indexedKeys Map
     */
    private void collectSortedResults(Map<Integer, String> indexedKeys) {
        sortedEntries.clear();
        sortedEntries.addAll(indexedKeys.entrySet());

        //把map.entrySet()转换成list,利用List的排序
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, String>>() {
            // 升序排序
            public int compare(Map.Entry<Integer, String> o1,
                               Map.Entry<Integer, String> o2) {
                // Sorts ascending by upload index, so keys come out with the reused keys first and
                // then the new uploads in list order. The loop below appends to resultKeys, which
                // uploadFiles creates fresh for each batch.
                return (o1.getKey() > o2.getKey()) ? 1
                    : ((o1.getKey() < o2.getKey()) ? -1 : 0);
            }
        });

        for (Map.Entry<Integer, String> entry : sortedEntries) {
            resultKeys.add(entry.getValue());
            Log.d(TAG, "entry" + entry.getKey() + "/" + entry.getValue());
        }
    }

    /**
     * 上传文件
     *
     * @param files       文件列表
     * @param qiniuToken  七牛Token
     * @param listener    监听器
     */
    public void uploadFiles(List<File> files, String qiniuToken, final UploadListener listener) {
        if (files == null || files.size() == 0) {
            if (listener != null) {
                listener.onError("files is null!");
            }

            return;
        }

        // Taken before already-uploaded files are removed, so completion waits for the reused keys
        // plus the new uploads.
        expectedCount = files.size();
        cancelled = false;

        // 赋初值
        if (fileUploaded == null) {
            // Created once and kept for the life of the singleton, since these maps carry state
            // from one batch to the next.
            fileUploaded = new HashMap<>();
            fileKeys = new HashMap<>();
            lastMd5Map = new HashMap<>();
        }

        indexedKeys = new HashMap<>();
        indexedKeys.clear();

        resultKeys = new ArrayList<>(files.size());
        resultKeys.clear();

        int indexCountUp = 0;

        Map<String, String> md5Map = computeMd5Map(files);

        // 是同一波上传
        if (md5Map != null && !"".equals(md5Map) && md5Map.equals(lastMd5Map)) {
            // Same batch as last time. Files that succeeded before are removed from the caller's
            // list, which is modified in place, and their stored keys take indices 0, 1, ... in
            // list order.
            for (File input : new ArrayList<>(files)) {
                String path = input.getAbsolutePath();
                if (Boolean.TRUE.equals(fileUploaded.get(path))) {
                    files.remove(input); // 已上传的就将其删除

                    // 将key从外部取出，放入
                    indexedKeys.put(indexCountUp, fileKeys.get(path));
                    indexCountUp++;
                }
            }
        } else {
            // 否则置空
            lastMd5Map = md5Map;
            // A different batch discards every remembered key and success flag.
            fileUploaded.clear();
            fileKeys.clear();
        }

        // 没有上传的文件
        if (files.size() == 0) {
            // Every file was already uploaded, so the reused keys are delivered at once without
            // contacting the server.
            if (listener != null) {
                collectSortedResults(indexedKeys);
                listener.onComplete(resultKeys);
            }

            return;
        }

        int listCount = files.size();

        progressMap = new HashMap<>(listCount);

        // 先初始化FileUploaded,以及keys
        for (File file : files) {
            // Each file still to upload, including one that failed before, gets a false flag and a
            // fresh random key before any upload starts, so the completion handlers find both
            // entries.
            fileUploaded.put(file.getAbsolutePath(), false);

            String key = UUID.randomUUID().toString() + ".webp";
            fileKeys.put(file.getAbsolutePath(), key);
        }

        for (int i = 0; i < listCount; i++) {
            final File file = files.get(i);
            String key = fileKeys.get(file.getAbsolutePath());

            progressMap.put(key, 0D);

            Map<String, String> params = new HashMap<>();

            // 上传完成后根据返回的x:index还原文件顺序
            params.put("x:index", String.valueOf(indexCountUp + i));

            UploadOptions uploadOptions = new UploadOptions(params, null,
                false, new UpProgressHandler() {
                @Override
                public void progress(String key,
                                    double percent) {
                    // Progress callbacks from several uploads write into this map. The listener
                    // receives the average as an integer percent, with the fraction truncated.
                    progressMap.put(key, percent);
                    if (listener != null) {
                        listener.onProgress((int) (averageProgress(progressMap) * 100));
                    }
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return cancelled;
                }
            });

            uploadManager.put(file, key, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key,
                                       ResponseInfo info,
                                       JSONObject response) {
                        Log.e(TAG, "s:" + key);

                        // A null info cancels the batch and reports an error, even if an earlier
                        // failure was already reported.
                        if (info == null) {
                            cancelled = true;

                            if (listener != null) {
                                listener.onError("error");
                            }

                            return;
                        }

                        // Recording the outcome per path lets a later call with the same batch
                        // skip this file only if it succeeded.
                        fileUploaded.put(file.getAbsolutePath(), info.isOK());

                        if (!info.isOK()) {
                            // Only the first failure is reported. Setting cancelled afterwards
                            // also makes the SDK's cancellation check stop the other pending
                            // uploads.
                            if (listener != null && !cancelled) {
                                listener.onError(info.error);
                            }

                            cancelled = true;

                            return;
                        }

                        String fileIndex;
                        String fileKey;

                        try {
                            // A JSONException is reported through onError, and that file never
                            // counts toward completion.
                            fileIndex = response.getString("x:index");
                            fileKey = response.getString("key");

                            // The index from the response, not the loop order, places the key,
                            // since uploads can finish in any order.
                            int index = parseIndex(fileIndex);

                            indexedKeys.put(index, fileKey);

                            // Only the upload that brings the count up to expectedCount triggers
                            // onComplete.
                            if (isAllDone()) {
                                if (listener != null) {
                                    collectSortedResults(indexedKeys);
                                    listener.onComplete(resultKeys);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (listener != null && !cancelled) {
                                listener.onError(e.getMessage());
                            }

                            cancelled = true;
                        }
                    }
                }, uploadOptions);
        }
    }

    /**
     * Returns 0 for null or non-numeric text instead of throwing.
     */
    private int parseIndex(String param) {
        int index = 0;

        try {
            index = Integer.parseInt(param);
        } catch (Exception ignore) {
        }

        return index;
    }

    /**
     * The listener receives progress as a percent from 0 to 100, a message per reported failure,
     * and on success the storage keys ordered by upload index.
     */
    public interface UploadListener {
        /**
         * 上传过程中的进度回调
         *
         * @param progress 0~100之内的整形数字
         */
        public void onProgress(int progress);

        /**
         * 上传出错的回调
         *
         * @param error 错误信息
         */
        public void onError(String error);

        /**
         * 上传完成的回调
         *
         * @param keys 七牛之后覆盖返回的key（文件名）list
         */
        public void onComplete(List<String> keys);
    }
}
