/*
 * Retrofit declarations for checking the client version and for fetching or uploading upgrade
 * patches; getPatchUrl and uploadPatch share /v1/client/upgrade and differ only by GET versus
 * POST.
 */
package com.lorveren.live.api;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.RequestSendPatch;
import com.lorveren.live.beans.response.PatchUrlBean;
import com.lorveren.live.beans.response.VersionUpdataBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 客户端版本检查与补丁升级Api
 */

public interface AppUpgradeApi {

    @GET("/v1/client/check/version")
    Observable<HttpResult<VersionUpdataBean>> getVersionCheck();

    /**
     * Both ints are sent as query values, e.g. appVersion 12 and patchVersion 3 give
     * /v1/client/upgrade?appVersion=12&patchVersion=3.
     */
    @GET("/v1/client/upgrade")
    Observable<HttpResult<PatchUrlBean>> getPatchUrl(@Query("appVersion") int appVersion, @Query("patchVersion") int patchVersion);

    @POST("/v1/client/upgrade")
    Observable<BaseHttpResult> uploadPatch(@Body RequestSendPatch request);
}
