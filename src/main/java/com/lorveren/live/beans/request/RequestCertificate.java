/*
 * Identity verification request with the real name, contact details, id card number and three id
 * card image references. fromapp is set to QIANBAO or LORVEREN to mark which app sends it.
 */
package com.lorveren.live.beans.request;

public class RequestCertificate {

    /**
     * Values for fromapp; CertificateResultBean declares the same pair.
     */
    public static final int QIANBAO = 1;
    public static final int LORVEREN = 2;

    /**
     * 真实姓名
     */
    public String realName;
    /**
     * 手机号码
     */
    public String mobile;
    /**
     * 电子邮箱
     */
    public String email;
    /**
     * 身份证(1:18位 2:15位)
     */
    public String idCard;
    /**
     * *身份证正面(默认缩略图-userImage=80x45-userLogo=300x45-originImage=1280x720-displayImage=325x616)
     */
    public String imgFront;
    /**
     * *身份证反面(默认缩略图-userImage=80x45-userLogo=300x45-originImage=1280x720-displayImage=325x616)
     */
    public String imgReverse;
    /**
     * *手持身份证照片(默认缩略图-userImage=80x45-userLogo=300x45-originImage=1280x720-displayImage=325x616)
     */
    public String imgHold;
    /**
     * 发出请求的应用标识：1钱包 2主播
     */
    public int fromapp;
}
