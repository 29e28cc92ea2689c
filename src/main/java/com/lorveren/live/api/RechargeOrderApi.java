package com.lorveren.live.api;

import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.response.AlipayBean;
import com.lorveren.live.beans.response.PayResultBean;
import com.lorveren.live.beans.response.WXPayBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 充值服务
 */

public interface RechargeOrderApi {

    /**
     * 微信支付充值,bizId实际就是授权码
     *
     * @param packageId
     * @return
     */
    @GET("/v1/gold/wxpay/order/app/{vodConfigId}")
    Observable<HttpResult<WXPayBean>> getWxpayOrder(@Path("vodConfigId") String packageId);

    /**
     * 微信充值定单状态查询
     *
     * @param bizId
     * @return
     */
    @GET("/v1/gold/wxpay/order/query/{bizId}")
    Observable<HttpResult<PayResultBean>> queryWxpayOrder(@Path("bizId") String bizId);

    /**
     * 支付宝充值定单
     *
     * @param vodConfigId
     * @return
     */
    @POST("/v1/gold/alipay/order/app/{vodConfigId}")
    Observable<HttpResult<AlipayBean>> createAlipayOrder(@Path("vodConfigId") String vodConfigId);

    /**
     * 支付宝充值定单状态查询
     *
     * @param bizId bizId参数：充值和授权时返回的 bizId 字段（充值定单id）
     * @return
     */
    @GET("/v1/gold/alipay/query/app/{bizId}")
    Observable<HttpResult<PayResultBean>> queryAlipayOrder(@Path("bizId") String bizId);

    /**
     * 牵牛花充值定单状态查询
     *
     * @param bizId bizId参数：充值和授权时返回的 bizId 字段（充值定单id）
     * @return
     */
    @GET("/v1/gold/qbaopay/order/query/{bizId}")
    Observable<HttpResult<PayResultBean>> queryQbaopayOrder(@Path("bizId") String bizId);

}
