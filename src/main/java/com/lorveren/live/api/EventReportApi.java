/*
 * Declares a single Retrofit POST that uploads an event report as the request body.
 */
package com.lorveren.live.api;

import com.lorveren.live.beans.request.RequestEvent;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 事件上报类
 */

public interface EventReportApi {

    /**
     * The response is read as a plain String, not unwrapped from an HttpResult.
     */
    @POST("/v1/btdata")
    Observable<String> uploadEvent(@Body RequestEvent requestEvent);
}
