/*
 * Retrofit calls against the server root and a user lookup by token.
 */
package com.lorveren.live.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * User主页Api
 */

public interface UserApi {

    @GET("/")
    Observable<Object> getRootData();

    @POST("/")
    Observable<String> postRootData();

    /**
     * Both values go in the query string, and a null one is left out of the URL.
     */
    @GET("/v1/user")
    Observable<String> getUserByToken(@Query("token") String token, @Query("userId") String userId);
}
