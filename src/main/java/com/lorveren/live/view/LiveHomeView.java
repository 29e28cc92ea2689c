package com.lorveren.live.view;

import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.LiveSearchResult;
import com.lorveren.live.beans.RecUser;

import java.util.ArrayList;

public interface LiveHomeView extends BaseView {

    void showBanners(ArrayList<LiveBannerInfo> bannerList);

    /**
     * isLoadMore travels with the search results; updateFollowState here is keyed by userId, not a
     * source string.
     */
    void showSearchResults(ArrayList<LiveSearchResult> list, boolean isLoadMore);

    void updateFollowState(String userId, boolean success);

    void showRecUsers(ArrayList<RecUser> list);

    void showLiveList(ArrayList<LiveInfo> list);

    void showLoading();

    void finishLoading();

    void showEmpty();
}
