package com.lorveren.live.api;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.BindClindIdRequest;
import com.lorveren.live.beans.request.DeleteMsgRequest;
import com.lorveren.live.beans.request.ReadMsgReqeust;
import com.lorveren.live.beans.response.CommonNotificationInfo;
import com.lorveren.live.beans.response.MsgHomeInfo;
import com.lorveren.live.beans.response.SystemNotificationInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 推送消息Api
 */

public interface PushMessageApi {

    /**
     * 绑定clientId
     *
     * @param request
     * @return
     */
    @POST("/v1/push/gt/bind/clientid")
    Observable<BaseHttpResult> bindClientId(@Body BindClindIdRequest request);

    /**
     * 删除指定系统消息
     * @param request
     * @return
     */
    @POST("/v1/push/del/sysmsg")
    Observable<BaseHttpResult> deleteSysMsg(@Body DeleteMsgRequest request);

    /**
     * 消息置为已读
     *
     * @param request
     * @return
     */
    @POST("/v1/push/read/msg")
    Observable<BaseHttpResult> markMsgRead(@Body ReadMsgReqeust request);

    /**
     * 获取消息首页信息
     *
     * @param userId
     * @return
     */
    @GET("/v1/push/get/home/data/{userId}")
    Observable<HttpResult<List<MsgHomeInfo>>> getHomeData(@Path("userId") String userId);

    /**
     * 获取系统消息
     *
     * @param userId
     * @param page
     * @return
     */
    @GET("/v1/push/get/sysmsg/{userId}/{pageNo}")
    Observable<HttpResult<List<SystemNotificationInfo>>> getSysMsgs(@Path("userId") String userId, @Path("pageNo") int page);

    /**
     * 删除私有消息
     * @param request
     * @return
     */
    @POST("/v1/push/del/commsg")
    Observable<BaseHttpResult> deleteCommonMsg(@Body DeleteMsgRequest request);

    /**
     * 获取私有消息
     * @param userId
     * @param page
     * @return
     */
    @GET("/v1/push/get/commsg/{userId}/{pageNo}")
    Observable<HttpResult<List<CommonNotificationInfo>>> getCommonMsgs(@Path("userId") String userId, @Path("pageNo") int page);
}
