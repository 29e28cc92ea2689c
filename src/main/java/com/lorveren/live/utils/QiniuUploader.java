/*
 * Singleton that wraps the uploader in com.lorveren.cache. Progress and errors pass straight
 * through to the caller's UploadInfoListener. On completion, each returned key becomes an
 * UploadInfo, and the list is handed over in one onSuccess call.
 */
package com.lorveren.live.utils;

import com.lorveren.cache.UploadInfo;
import com.lorveren.cache.UploadInfoListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads through com.lorveren.cache.QiniuUploader and hands back each stored key as an
 * UploadInfo, in upload order.
 */
public class QiniuUploader {
    private static final QiniuUploader INSTANCE = new QiniuUploader();

    public static QiniuUploader getInstance() {
        return INSTANCE;
    }

    public void uploadFiles(List<File> files, String token, final UploadInfoListener listener) {
        com.lorveren.cache.QiniuUploader.getInstance().uploadFiles(files, token, new com.lorveren.cache.QiniuUploader.UploadListener() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }

            @Override
            public void onComplete(List<String> keys) {
                // The list is sized to the key count, and keys are read in their given order, so
                // info i always matches key i.
                List<UploadInfo> infos = new ArrayList<>(keys.size());
                for (int i = 0; i < keys.size(); i++) {
                    UploadInfo info = new UploadInfo();
                    info.key = keys.get(i);
                    // index is the position as a decimal string, so the third key gets "2".
                    // qiniuUrl is set to the bare key, the same value as key.
                    info.index = String.valueOf(i);
                    info.qiniuUrl = keys.get(i);
                    infos.add(info);
                }
                listener.onSuccess(infos);
            }
        });
    }
}
