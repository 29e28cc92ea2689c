package com.lorveren.live.api;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.RequestExchange;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.ExchangeRecordBean;
import com.lorveren.live.beans.response.QDetailsBean;
import com.lorveren.live.beans.response.QExchangePackage;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 金币Api
 */

public interface GoldAccountApi {

    /**
     * 获取总账户、牵牛花、绒花账户信息
     *
     * @return
     */
    @GET("/v1/gold/account/info")
    Observable<HttpResult<AccountPropertyBean>> getAccountInfo();

    /**
     * 获取牵牛花交易的明细
     * @param startPage
     * @return
     */
    @GET("/v2/gold/qpea/detail/{page}")
    Observable<HttpResult<ArrayList<QDetailsBean>>> getQpeaDetails(@Path("page") int startPage);

    /**
     * 兑换明细
     *
     * @param startId 页码标识,用于分页
     * @return
     */
    @GET("/v1/gold/exchange/record/{exchangeType}/{startId}")
    Observable<HttpResult<ExchangeRecordBean>> getExchangeRecords(@Path("exchangeType") int exchangeType, @Path("startId") long startId);

    /**
     * 绒花兑换牵牛花
     *
     * @param exchangeBean
     * @return
     */
    @POST("/v1/gold/exchange/do")
    Observable<BaseHttpResult> doExchange(@Body RequestExchange exchangeBean);

    /**
     * 获取绒花兑换牵牛花的套餐列表
     *
     * @return
     */
    @GET("/v1/gold/exchange/qpea/package")
    Observable<HttpResult<ArrayList<QExchangePackage>>> getQpeaExchangePackages();
}
