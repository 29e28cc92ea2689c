package com.lorveren.cache;

import java.util.List;

/**
 * Like UploadListener, but completion delivers UploadInfo objects instead of bare keys.
 */
public interface UploadInfoListener {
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
     * @param uploadInfos 上传结果信息列表
     */
    public void onSuccess(List<UploadInfo> uploadInfos);
}
