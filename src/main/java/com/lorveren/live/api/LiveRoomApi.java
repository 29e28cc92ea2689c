/*
 * Retrofit service for the live-streaming side: gift package upgrades, rank boards, room lists,
 * room creation and finishing, heartbeats, sharing, blacklists, notices and categories. Methods
 * typed as Call send nothing until execute or enqueue is called, while Observable-typed ones send
 * when subscribed. Several methods share a path and differ by HTTP method or parameters:
 * /v1/live/rooms (with and without category), /v1/notice/subscribe, /v1/live/status/app and
 * /v1/live/video/{vodId} (PUT deletes, GET reads). The @Path name, not the Java parameter name,
 * picks the URL slot, so sendHeartbeat puts its vodId argument into {userId}.
 */
package com.lorveren.live.api;

import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.LivePresentZipInfo;
import com.lorveren.live.beans.LiveSearchResult;
import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.beans.request.LiveBlackRequest;
import com.lorveren.live.beans.request.RequestHeartbeat;
import com.lorveren.live.beans.request.RequestLiveFinish;
import com.lorveren.live.beans.request.RequestLiveRoom;
import com.lorveren.live.beans.response.LiveActivity;
import com.lorveren.live.beans.response.LiveBlackUserInfo;
import com.lorveren.live.beans.response.LiveCreate;
import com.lorveren.live.beans.response.LiveParadeInfo;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.beans.response.LiveRankResponse;
import com.lorveren.live.beans.response.LiveShare;
import com.lorveren.live.beans.response.LiveSig;
import com.lorveren.live.beans.response.LiveSystem;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.beans.response.StreamStatus;
import com.lorveren.live.config.SystemConfig;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 直播间相关接口
 */

public interface LiveRoomApi {

    /**
     * 更新直播间礼物
     *
     * @param version
     * @return
     */
    @GET("/v1/live/upgrade/{version}")
    Observable<HttpResult<LivePresentZipInfo>> getLiveUpgrade(@Path("version") int version);


    /**
     * 获得推荐用户
     *
     * @param type      推荐类型 0：开播用户推荐 1：已下播用户推荐
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("/v1/broadcast/recommendlist")
    Observable<HttpResult<ArrayList<RecUser>>> getRecommendList(@Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获得礼物排行榜单
     *
     * @param page      页数 从1开始
     * @param size      每页数据的数量
     * @param id        周期类型（0,1）的id
     * @param type      type：0:萌新榜，1:富豪榜；
     * @param strategy: week:本周；month：本月；0:往期。
     * @return
     */
    @GET("/v1/board/leader")
    Observable<HttpResult<LiveRankResponse>> getLeaderBoard(@Query("page") int page, @Query("size") int size, @Query("id") long id, @Query("type") String type, @Query("strategy") String strategy);

    /**
     * 获得用户粉丝贡献榜
     *
     * @param page      页数 从1开始
     * @param size      每页的数据量
     * @param userId    被查贡献榜的用户Id,主播的id
     * @param contriStr 榜单类型：week：本周；month：本月。跟据监听模块传递过来的值赋值
     * @return
     */
    @GET("/v1/board/fans")
    Observable<HttpResult<LiveRankResponse>> getFansBoard(@Query("page") int page, @Query("size") int size, @Query("userid") String userId, @Query("type") String contriStr);


    /**
     * 获取直播列表
     *
     * @param categoryId 分类id;非必要参数，若没传默认为0，查全平台;
     * @return
     */
    @GET("/v1/live/rooms")
    Observable<HttpResult<ArrayList<LiveInfo>>> getLiveRooms(@Query("category") long categoryId);

    /**
     * 关注主播
     *
     * @param request
     * @return
     */
    @POST("/v1/live/concern")
    Observable<HttpResult<Object>> concernUser(@Body ConcernUserRequest request);

    /**
     * 以下接口用于创建直播和房间内的主要操作
     */

    /**
     * 修改直播列表黑名单的状态
     *
     * @param request
     * @return
     */
    @PUT("/v1/live/black")
    Observable<HttpResult<String>> updateLiveBlack(@Body LiveBlackRequest request);

    /**
     * 获取当前直播间的贡献榜前三
     *
     * @param userId
     * @param roomId
     * @return
     */
    @GET("/v1/live/room/avatar/{userId}/{roomId}")
    Call<HttpResult<LiveUserInfo>> getRoomAvatar(@Path("userId") String userId, @Path("roomId") String roomId);

    /**
     * Both values fill path segments in order, so userId "1001" and type 2 give POST
     * /v1/live/report/1001/2 with no body. Because this returns a Call, nothing is sent until
     * execute or enqueue is called. A Call can run only once, so a retry needs clone().
     */
    @POST("/v1/live/report/{userId}/{type}")
    Call<HttpResult<Object>> reportLiveUser(@Path("userId") String userId, @Path("type") int type);

    /**
     * 获取SDK的key
     *
     * @return
     */
    @GET("/v1/live/sig")
    Call<HttpResult<LiveSig>> getLiveSig();


    /**
     * 请求配置接口
     *
     * @return
     */
    @GET("/v1/live/config")
    Call<HttpResult<SystemConfig>> getLiveConfig();

    /**
     * 创建直播间
     *
     * @return
     */
    @POST("/v1/live/room")
    Observable<HttpResult<LiveCreate>> createLiveRoom(@Body RequestLiveRoom liveRoom);

    /**
     * 身份认证
     *
     * @return
     */
    @POST("/v1/live/identify")
    Observable<HttpResult<String>> identifyLive(@Body Object isIdenty);

    /**
     * 删除直播录屏
     *
     * @param vodId
     * @return
     */
    @PUT("/v1/live/video/{vodId}")
    Observable<HttpResult<Object>> deleteLiveVideo(@Path("vodId") String vodId);

    /**
     * 获取流状态
     *
     * @param vodId
     * @param liveState
     * @return
     */
    @GET("/v1/live/status/app/{vodId}/{liveType}")
    Observable<HttpResult<StreamStatus>> getStreamStatus(@Path("vodId") String vodId, @Path("liveType") int liveState);

    /**
     * 搜索主播列表
     *
     * @param pageIndex
     * @param keyword
     * @return
     */
    @GET("/v1/broadcast/search")
    Observable<HttpResult<ArrayList<LiveSearchResult>>> searchLive(@Query("keyword") String keyword, @Query("p") int pageIndex, @Query("pageSize") int pageSize, @Query("userId") String userId);

    /**
     * 发送心跳信息
     *
     * @param vodId
     * @return
     */
    @PUT("/v1/heartbeat/{userId}")
    Observable<HttpResult<Object>> sendHeartbeat(@Path("userId") String vodId, @Body RequestHeartbeat heartbeat);

    /**
     * 上报结束直播状态
     *
     * @param vodId
     * @return
     */
    @PUT("/v1/live/room/{vodId}")
    Observable<HttpResult<Object>> finishLiveRoom(@Path("vodId") String vodId, @Body RequestLiveFinish liveFinish);

    /**
     * 更新是否来自设备视频
     *
     * @param vod_id
     * @param videoType
     * @return
     */
    @PUT("/v1/live/video/{vodId}/{videoType}")
    Observable<HttpResult<String>> updateLiveVideoType(@Path("vodId") String vod_id, @Path("videoType") String videoType);

    /**
     * 上报分享回调
     *
     * @param user_id
     * @param vod_id
     * @param share_id
     * @param share_type
     * @return
     */
    @GET("/v1/live/share/callback/{hostId}/{vodId}/{userId}/{channel}")
    Observable<HttpResult<Object>> getShareCallback(@Path("hostId") String user_id, @Path("vodId") String vod_id, @Path("userId") String share_id, @Path("channel") int share_type);

    /**
     * 获取直播分享信息
     *
     * @param vodId
     * @param userId
     * @return
     */
    @GET("/v1/live/share/{vodId}/{userId}")
    Observable<HttpResult<LiveShare>> getLiveShare(@Path("vodId") String vodId, @Path("userId") String userId);

    /**
     * 创建vod_id
     *
     * @return
     */
    @POST("/v1/live/vodid")
    Observable<HttpResult<LiveCreate>> createVodId();

    /**
     * 直播获取主播信息
     *
     * @param hostId
     * @return
     */
    @GET("/v1/live/room/user/{userId}")
    Observable<HttpResult<LiveUserInfo>> getRoomUser(@Path("userId") String hostId);

    /**
     * 获取参加公会列表
     * @param pageNo
     * @return
     */
    @GET("/v1/notice/list")
    Observable<HttpResult<ArrayList<LiveParadeInfo>>> getNoticeList(@Query("page") int pageNo);

    /**
     * 根据vodId获取直播地址
     * @param vod_id
     * @return
     */
    @GET("/v1/live/video/{vodId}")
    Observable<HttpResult<String>> getLiveVideo(@Path("vodId") String vod_id);

    /**
     * 获取直播banner
     * @return
     */
    @GET("/v1/live/banners")
    Observable<HttpResult<ArrayList<LiveBannerInfo>>> getLiveBanners();


    /**
     * Uses the same prefix as getStreamStatus but without the {liveType} segment, so vodId "abc"
     * resolves to /v1/live/status/app/abc. The data comes back as a String rather than a
     * StreamStatus, so callers of the two methods parse different shapes.
     */
    @GET("/v1/live/status/app/{vodId}")
    Observable<HttpResult<String>> getLiveStatus(@Path("vodId") String vodId);

    /**
     * 获取黑名单列表
     * @param userId
     * @param pageNo
     * @return
     */
    @GET("/v1/live/black/{userId}/{page}")
    Observable<HttpResult<ArrayList<LiveBlackUserInfo>>> getBlackUsers(@Path("userId") String userId, @Path("page") int pageNo);

    /**
     * 订阅通知
     * @param noticeId
     * @param mobile
     * @return
     */
    @GET("/v1/notice/subscribe")
    Observable<HttpResult<String>> subscribeNotice(@Query("noticeId") String noticeId, @Query("mobile") String mobile);

    /**
     * 获取直播列表
     * @return
     */
    @GET("/v1/live/rooms")
    Observable<HttpResult<ArrayList<LiveInfo>>> getOpenLiveRooms();

    /**
     * Shares GET /v1/notice/subscribe with subscribeNotice and differs only by omitting mobile,
     * e.g. noticeId "7" requests ?noticeId=7. Retrofit drops a query parameter whose value is
     * null, so subscribeNotice with a null mobile sends the same request as this method.
     */
    @GET("/v1/notice/subscribe")
    Observable<HttpResult<String>> querySubscribeNotice(@Query("noticeId") String noticeId);

    /**
     * The 0 segment is fixed in the path, so every call requests the same URL and no paging
     * argument can be passed.
     */
    @GET("/v1/live/fans/0")
    Observable<HttpResult<ArrayList<LiveInfo>>> getFansLiveList();


    /**
     * 直播分类列表
     */
    @GET("/v1/live/category")
    Observable<HttpResult<ArrayList<LiveTopic>>> getLiveCategories();

    /**
     * 礼物列表
     *
     * @return
     */
    @GET("/v1/live/gifts")
    Observable<HttpResult<ArrayList<LivePresent>>> getLiveGifts();

    /**
     * Takes no parameters; the list is read as LiveSystem entries inside the HttpResult wrapper.
     */
    @GET("/v1/live/message")
    Observable<HttpResult<ArrayList<LiveSystem>>> getLiveMessages();

    /**
     * Parameterless GET that yields a single LiveActivity object rather than a list.
     */
    @GET("/v1/live/activity/status")
    Observable<HttpResult<LiveActivity>> getLiveActivityStatus();

    /**
     * Sends no query values, unlike subscribeNotice, which passes mobile explicitly. The answer is
     * a Boolean inside HttpResult, so a null data field throws if a caller unboxes it to boolean.
     */
    @GET("/v1/notice/checkmobile")
    Observable<HttpResult<Boolean>> checkNoticeMobile();
}
