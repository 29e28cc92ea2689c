package com.lorveren.live.api;

import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.response.GiftReceRecord;
import com.lorveren.live.beans.response.GiftSendRecord;
import com.lorveren.live.beans.response.ReceGiftBill;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 礼物记录服务
 */

public interface GiftRecordApi {

    /**
     * 获取礼物送出记录
     *
     * @param startIndex
     * @param pageSize
     * @return
     */
    @GET("/v1/gold/gift/send/record/{p}/{pageSize}")
    Observable<HttpResult<GiftSendRecord>> getSendGiftRecords(@Path("p") int startIndex, @Path("pageSize") int pageSize);

    /**
     * 获取礼物接收记录
     *
     * @param startIndex
     * @param pageSize
     * @return
     */
    @GET("/v1/gold/gift/recevie/record/{p}/{pageSize}")
    Observable<HttpResult<ArrayList<GiftReceRecord>>> getReceGiftRecords(@Path("p") int startIndex, @Path("pageSize") int pageSize);

    /**
     * 查询礼物接收收益账单
     *
     * @return
     */
    @GET("/v1/gold/gift/recevie/bill")
    Observable<HttpResult<ArrayList<ReceGiftBill>>> getReceGiftBills();
}
