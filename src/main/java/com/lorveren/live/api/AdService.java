/*
 * Declares the Retrofit endpoints for fetching ad information and registering device details; each
 * call returns an RxJava Observable that sends the request when subscribed.
 */
package com.lorveren.live.api;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.CollectDeviceInfoReq;
import com.lorveren.live.beans.response.AdResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface AdService {

    @GET("/v1/ad/getinfo")
    Observable<HttpResult<AdResponse>> getAdInfo();

    @POST("/v1/uc/device/add")
    Observable<BaseHttpResult> addDevice(@Body CollectDeviceInfoReq request);


}
