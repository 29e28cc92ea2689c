package com.lorveren.live.beans.request;

public class CertificateResultBean {
    /**
     * isPassed and isCanceled are strings, so compare them with "1", not 1.
     */
    public String bizno;

    /**
     * Values for fromapp.
     */
    public static final int QIANBAO = 1;
    public static final int LORVEREN = 2;

    /**
     * 发出请求的应用标识：1钱包 2主播
     */
    public int fromapp;
    /**
     * - 实名认证是否成功 0-失败（不能重试） 1-成功 2-失败（可以重试）
     */
    public String isPassed;
    /**
     * - 是否用户撤销实名认证 0-用户未撤销 1-用户撤销
     */
    public String isCanceled;
    /**
     * 失败原因描述
     */
    public String failedReason;
    /**
     * 失败错误码
     */
    public String errorCode;
}
