/*
 * Retrofit downloads from a caller-supplied URL, returned either as a Call or as an Observable.
 */
package com.lorveren.live.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 下载类Api
 */

public interface FileDownloadApi {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFileObservable(@Url String url);
}
