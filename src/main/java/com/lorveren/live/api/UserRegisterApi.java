package com.lorveren.live.api;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.RequestForgetPWD;
import com.lorveren.live.beans.request.RequestPhoneCodeForgetPwd;
import com.lorveren.live.beans.request.RequestPhoneCodeRegister;
import com.lorveren.live.beans.request.RequestRegister;
import com.lorveren.live.beans.response.ImgVerifyBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 注册、登陆相关Api
 */

public interface UserRegisterApi {

    /**
     * 注册时获取图形验证码
     *
     * @return
     */
    @GET("/v1/captcha/img")
    Observable<HttpResult<ImgVerifyBean>> getImgCaptcha(@Query("_") String time, @Query("username") String userName);

    /**
     * 验证图形的验证码对应的手机号发送验证码
     *
     * @param body
     * @return
     */
    @POST("/v1/captcha/phone")
    Observable<BaseHttpResult> sendRegisterPhoneCode(@Body RequestPhoneCodeRegister body);

    /**
     * 注册接口
     *
     * @param body
     * @return
     */
    @POST("/v1/users")
    Observable<BaseHttpResult> registerUser(@Body RequestRegister body);

    /**
     * 获取修改密码验证码
     *
     * @return
     */
    @GET("/v1/uc/passwordcaptcha/img")
    Observable<HttpResult<ImgVerifyBean>> getImgVerifyCode();

    /**
     * 给绑定的手机发送验证码
     *
     * @param body
     * @return
     */
    @POST("/v1/uc/passwordcaptcha/phone")
    Observable<BaseHttpResult> sendForgetPwdPhoneCode(@Body RequestPhoneCodeForgetPwd body);

    /**
     * 忘记密码
     *
     * @param body
     * @return
     */
    @POST("/v1/uc/forgotpass")
    Observable<BaseHttpResult> forgotPassword(@Body RequestForgetPWD body);

}
