/*
 * Declares the Retrofit contract for follow lists, shielding, live rooms, videos, levels, profile
 * and account calls. Each method maps to one HTTP verb and path: {…} segments are filled from
 * @Path arguments, and @Query values are appended as query parameters. Calls that return data wrap
 * it in HttpResult with a typed payload, and the rest return BaseHttpResult. Several calls take a
 * raw Gson JsonObject body, so the caller builds its field names rather than a request class.
 */
package com.lorveren.live.api;

import com.google.gson.JsonObject;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.request.ChangePasswordRequest;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.beans.request.RequestModifyUserInfo;
import com.lorveren.live.beans.request.ShieldRequest;
import com.lorveren.live.beans.response.FollowUpInfo;
import com.lorveren.live.beans.response.MyLevelBean;
import com.lorveren.live.beans.response.PushOffData;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.beans.response.UserHomePageInfoResponse;
import com.lorveren.live.beans.response.UserInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserInfoService {

    @POST("/v1/live/concern")
    Observable<BaseHttpResult> concernUser(
            @Body ConcernUserRequest request);

    /**
     * The userId goes into the path, while p and type travel as query parameters; for example
     * userId "42", p 2 and type 1 give /v1/live/concerns/42?p=2&type=1.
     */
    @GET("/v1/live/concerns/{userId}")
    Observable<HttpResult<List<FollowUpInfo>>> getFollowUps(
            @Path("userId") String userId,
            @Query("p") int p,
            @Query("type") int type);

    @GET("/v1/live/shield/concerns")
    Observable<HttpResult<PushOffData>> getPushOffData(
            @Query("p") int p);

    @GET("/v1/live/identify")
    Observable<HttpResult<JsonObject>> getIdentify();

    /**
     * This list pages by a lastId path segment, which comes before userId in the path, rather than
     * by a p query value as the follow-up list does.
     */
    @GET("/v1/live/rooms/{lastId}/{userId}")
    Observable<HttpResult<List<LiveInfo>>> getLiveRooms(
            @Path("lastId")String lastId,
            @Path("userId") String userId);

    @GET("/v1/live/token")
    Observable<HttpResult<QiniuToken>> getQiniuToken();

    @GET("/v1/live/user/{userId}")
    Observable<HttpResult<UserHomePageInfoResponse>> getUserHomePage(
            @Path("userId") String userId);

    /**
     * Both vodId and the integer videoType become path segments of a PUT that carries no body.
     */
    @PUT("/v1/live/video/{vodId}/{videoType}")
    Observable<BaseHttpResult> updateVideo(
            @Path("vodId")String vodId,
            @Path("videoType")int videoType);

    @PUT("/v1/live/shield")
    Observable<HttpResult<JsonObject>> shieldUser(@Body ShieldRequest request);

    @GET("/v1/uc/getbindphone")
    Observable<HttpResult<String>> getBindPhone();

    @DELETE("/v1/live/video/{vodId}")
    Observable<BaseHttpResult> deleteVideo(@Path("vodId")String vodId);

    @GET("/v1/uc/level")
    Observable<HttpResult<MyLevelBean>> getLevel();

    @POST("/v1/uc/checkpass/captcha")
    Observable<BaseHttpResult> checkPasswordCaptcha(@Body JsonObject request);

    @GET("/v1/users/{userId}")
    Observable<HttpResult<UserInfo>> getUserInfo(
            @Path("userId") String userId);

    @PUT("/v1/users")
    Observable<BaseHttpResult> modifyUserInfo(
            @Body RequestModifyUserInfo request);

    @POST("/v1/uc/newpass")
    Observable<BaseHttpResult> changePassword(
            @Body ChangePasswordRequest request);

    @POST("/v1/uc/nodisturb")
    Observable<BaseHttpResult> setNoDisturb(@Body JsonObject request);

    /**
     * Sends a bodiless POST with no parameters.
     */
    @POST("/v1/signout")
    Observable<BaseHttpResult> signOut();

    @POST("/v1/uc/updatepassword/phone")
    Observable<BaseHttpResult> updatePasswordByPhone(@Body JsonObject request);
}
