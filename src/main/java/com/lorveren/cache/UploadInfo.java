/*
 * Plain data holder for one upload's key, index, storage URL, source file, file MD5 and progress.
 * The fields are public and unchecked, and toString prints them all.
 */
package com.lorveren.cache;

import java.io.File;

public class UploadInfo {
    /** 七牛返回的key */
    public String key;
    /** key的编号 */
    public String index;
    /** 七牛地址 */
    public String qiniuUrl;
    /** 文件 */
    public File file;
    /** 文件MD5 */
    public String fileMd5;
    /** 文件上传进度 */
    public double percent;

    @Override
    public String toString() {
        return "QiniuUploadInfo{" +
                "key='" + key + '\'' +
                ", index='" + index + '\'' +
                ", qiniuUrl='" + qiniuUrl + '\'' +
                ", file=" + file +
                ", fileMd5='" + fileMd5 + '\'' +
                ", percent=" + percent +
                '}';
    }
}
