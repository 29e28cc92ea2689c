package com.lorveren.live.api;

import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.response.RechargePackageBean;

import java.util.ArrayList;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 充值服务
 */

public interface RechargePackageApi {

    /**
     * 获取所有类型所有套餐列表
     *
     * @return
     */
    @GET("/v1/gold/qpea/package")
    Observable<HttpResult<ArrayList<RechargePackageBean>>> getRechargePackages();
}
