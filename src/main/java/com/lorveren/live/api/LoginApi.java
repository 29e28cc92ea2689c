package com.lorveren.live.api;

import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.RequestLogin;
import com.lorveren.live.beans.response.LoginInitBean;
import com.lorveren.live.beans.response.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 登陆接口
 */

public interface LoginApi {

    /**
     * 获取登录界面配置表
     * @return
     */
    @GET("/v1/login/init")
    Observable<HttpResult<LoginInitBean>> getLoginInit();

    /**
     * 第三方登陆后返回用户信息
     *
     * @param body
     * @return
     */
    @POST("/v1/login")
    Call<HttpResult<UserInfo>> loginWithParam(@Body RequestLogin body, @Header("p") String pType);

    /**
     * 登录
     *
     * @param body
     * @return
     */
    @POST("/v1/login")
    Call<HttpResult<UserInfo>> login(@Body RequestLogin body);
}
