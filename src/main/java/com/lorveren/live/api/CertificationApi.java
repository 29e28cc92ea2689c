package com.lorveren.live.api;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.CertificateResultBean;
import com.lorveren.live.beans.request.RequestCertificate;
import com.lorveren.live.beans.response.CertificateAmountBean;
import com.lorveren.live.beans.response.CertificateResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 实名认证相关Api
 */

public interface CertificationApi {

    /**
     * 初始化认证信息
     * @param requestCertificate
     * @return
     */
    @POST("/v1/authent/initauthent")
    Observable<HttpResult<CertificateResponse>> initAuthent(@Body RequestCertificate requestCertificate);

    /**
     * 认证回调
     * @param resultBean
     * @return
     */
    @POST("/v1/authent/certifycallback")
    Observable<BaseHttpResult> certifyCallback(@Body CertificateResultBean resultBean);

    /**
     * 给指定手机发送验证码
     * @param phone
     * @return
     */
    @GET("/v1/authent/captcha/phone")
    Observable<BaseHttpResult> requestPhoneCaptcha(@Query("phone") String phone);

    /**
     * 校验手机验证码是否正确
     * @param phone
     * @param code
     * @param fromApp
     * @return
     */
    @GET("/v1/authent/check/captcha")
    Observable<BaseHttpResult> checkCaptcha(@Query("phone") String phone, @Query("captcha") String code,
                                      @Query("fromapp") String fromApp);

    /**
     * 获取认证所需牵牛花数量
     * @return
     */
    @GET("/v1/authent/authentamount")
    Observable<HttpResult<CertificateAmountBean>> getAuthentAmount();

    /**
     * 检查是否实名认证
     * @return
     */
    @GET("/v1/authent/check/ispayauthent")
    Observable<HttpResult<Boolean>> checkPayAuthent();
}
