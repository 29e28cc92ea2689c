/*
 * Retrofit endpoints for room music: a recommended list, a paged keyword search, and a POST about
 * one track by id.
 */
package com.lorveren.live.api;

import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.beans.response.LiveMusicResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 音乐相关Api
 */

public interface LiveMusicApi {

    @GET("/v1/live/music/recommend")
    Observable<HttpResult<ArrayList<LiveMusic>>> getRecommendMusic();

    /**
     * A pageIndex of 2 with name "rain" requests /v1/live/music?p=2&keyWords=rain; a null name is
     * left out of the URL.
     */
    @GET("/v1/live/music")
    Observable<HttpResult<LiveMusicResponse>> searchMusic(@Query("p") int pageIndex, @Query("keyWords") String name);

    /**
     * musicId fills the path, e.g. 42 gives /v1/live/music/42, and the map is sent as the request
     * body.
     */
    @POST("/v1/live/music/{musicId}")
    Observable<HttpResult<String>> reportMusic(@Path("musicId") long musicId, @Body Map<String, Integer> params);


}
