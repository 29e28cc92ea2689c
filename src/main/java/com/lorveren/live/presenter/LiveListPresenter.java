/*
 * Drives the live home screen through a LiveHomeView, each public method starting one request on
 * the injected LiveRoomApi through subscribeHttpAuto with an anonymous BaseSubscriber that passes
 * the result to the view. Banners and recommended users go straight through. Topic room lists and
 * searches also toggle the loading state and show the empty state when a first result is empty or
 * fails. The page field is paging state for searchLives: a fresh search resets it to 1 and a
 * successful load more advances it. Following a user shows loading and reports the new follow
 * state only on success.
 */
package com.lorveren.live.presenter;

import android.util.Log;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.LiveSearchResult;
import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.LiveHomeView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LiveListPresenter extends BasePresenter<LiveHomeView> {

    /**
     * Not assigned in this class, yet every method dereferences it, so it must be set before any
     * load runs.
     */
    @InjectPresenter
    LiveRoomApi service;

    /**
     * Last search page that loaded successfully, or 1 after a fresh search; searchLives reads it
     * to work out the next page.
     */
    public int page = 1;

    public LiveListPresenter(LiveHomeView view) {
        super(view);
    }

    public void loadBanners() {
        subscribeHttpAuto(service.getLiveBanners(), new BaseSubscriber<ArrayList<LiveBannerInfo>>() {
            @Override
            public void onNext(ArrayList<LiveBannerInfo> infoList) {
                handleBanners(infoList);
            }

            private void handleBanners(ArrayList<LiveBannerInfo> infoList) {
                getView().showBanners(infoList);
            }

        });
    }

    /**
     * Uses its own page argument, not the page field; the other two query arguments are fixed at 1
     * and 20.
     */
    public void loadRecUsers(int page) {
        subscribeHttpAuto(service.getRecommendList(page, 1, 20),
                new BaseSubscriber<ArrayList<RecUser>>() {
                    @Override
                    public void onNext(ArrayList<RecUser> infoList) {
                        handleRecUsers(infoList);
                    }

                    private void handleRecUsers(ArrayList<RecUser> infoList) {
                        getView().showRecUsers(infoList);
                    }

                });
    }

    /**
     * online only decides whether loading is shown; finishLoading is called on success and on
     * error either way.
     */
    public void loadTopicLives(final boolean online, LiveTopic topic) {
        // topic and its type are dereferenced, so neither may be null; "comprehensive" picks the
        // open room list, "follow" picks getFansLiveList, and any other type loads rooms by topic
        // id, each given 25 seconds.
        Log.i("DDD", "loadLiveList = " + topic.getName());
        if (online) {
            getView().showLoading();
        }
        // The room list source depends on the topic type
        subscribeHttpAuto((topic.getType().equals("comprehensive") ? service.getOpenLiveRooms()
                        : topic.getType().equals("follow") ? service.getFansLiveList()
                        : service.getLiveRooms(topic.getId())).timeout(25L, TimeUnit.SECONDS),
                new BaseSubscriber<ArrayList<LiveInfo>>() {
                    @Override
                    public void onNext(ArrayList<LiveInfo> infoList) {
                        handleLiveList(infoList);
                    }

                    // A failure, including the 25-second timeout, ends loading and shows the empty
                    // state.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                        getView().showEmpty();
                    }

                    // The list is handed to the view even when empty, and only then is the empty
                    // state added.
                    private void handleLiveList(ArrayList<LiveInfo> infoList) {
                        getView().finishLoading();
                        getView().showLiveList(infoList);
                        if (ListUtils.isEmpty(infoList)) {
                            getView().showEmpty();
                        }
                    }

                });

    }

    /**
     * A fresh search shows loading and resets page to 1 at once; load more asks for page + 1 but
     * commits it only on success. Example: with page 3, load more asks for 4, and page becomes 4
     * only if that call succeeds, so after a failure the next load more asks for 4 again.
     */
    public void searchLives(final String key, final boolean loadMore) {
        int page = 1;
        if (loadMore) {
            page = this.page + 1;
        } else {
            this.getView().showLoading();
            this.page = page;
        }

        // Copied to a final local so the subscriber can commit it to the field later.
        final int pageNum = page;
        // getUserInfo() must return non-null here, because its user id goes into every search
        // request.
        subscribeHttpAuto(
                service.searchLive(key, page, 20, QBAppLike.getInstance().getUserInfo().hyipUserId),
                new BaseSubscriber<ArrayList<LiveSearchResult>>() {

                    @Override
                    public void onNext(ArrayList<LiveSearchResult> infoList) {
                        handleSearchResult(infoList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                        // A failed load more leaves current results in place; only a failed fresh
                        // search shows the empty state.
                        if (!loadMore) {
                            getView().showEmpty();
                        }
                    }

                    private void handleSearchResult(ArrayList<LiveSearchResult> infoList) {
                        if (loadMore) {
                            LiveListPresenter.this.page = pageNum;
                        }
                        getView().finishLoading();
                        getView().showSearchResults(infoList, loadMore);
                        if (ListUtils.isEmpty(infoList) && !loadMore) {
                            getView().showEmpty();
                        }
                    }

                });
    }

    /**
     * The view learns the new state only on success: followed when cancel is false, unfollowed
     * when true.
     */
    public void concernUser(final String userId, final boolean cancel) {
        ConcernUserRequest request = new ConcernUserRequest();
        request.userId = userId;
        // Sends type 1 (unfollow) when cancel is true and 0 (follow) otherwise.
        request.type = cancel ? 1 : 0;
        getView().showLoading();
        subscribeHttpAuto(service.concernUser(request), new BaseSubscriber<Object>() {

            @Override
            public void onNext(Object object) {
                getView().finishLoading();
                getView().updateFollowState(userId, !cancel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error only loading is ended; updateFollowState is not called.
                getView().finishLoading();
            }

        });
    }

}
