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
 * 授权充值服务
 */

public interface AuthorizePayApi {

    /**
     * 构建支付宝充值授权定单
     * @return
     */
    @POST("/v1/gold/alipay/authorize/order")
    Observable<HttpResult<AlipayBean>> createAlipayAuthorizeOrder();

    /**
     * 微信支付授权充值,bizId实际就是授权码
     *
     * @return WXPayBean
     */
    @GET("/v1/gold/wxpay/authorize/order")
    Observable<HttpResult<WXPayBean>> getWxpayAuthorizeOrder();

    /**
     * 支付宝充值授权定单状态查询
     * @param bizId 充值和授权时返回的 bizId 字段（授权码）
     * @return
     */
    @GET("/v1/gold/alipay/authorize/query/{bizId}")
    Observable<HttpResult<PayResultBean>> queryAlipayAuthorizeOrder(@Path("bizId") String bizId);

    /**
     * 微信充值授权定单状态查询
     * @param bizId
     * @return
     */
    @GET("/v1/gold/wxpay/authorize/order/query/{bizId}")
    Observable<HttpResult<PayResultBean>> queryWxpayAuthorizeOrder(@Path("bizId") String bizId);

    /**
     * 牵牛花充值授权定单状态查询
     * @param bizId
     * @return
     */
    @GET("/v1/gold/qbaopay/authorize/order/query/{bizId}")
    Observable<HttpResult<PayResultBean>> queryQbaopayAuthorizeOrder(@Path("bizId") String bizId);

}
