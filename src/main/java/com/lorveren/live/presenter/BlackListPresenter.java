/*
 * Loads the user's blacklist page by page and blocks or unblocks users, reporting to
 * BlackListView. page holds the last page loaded successfully. A load-more asks for page + 1 and
 * advances page only when that response arrives, so a failed load-more retries the same number.
 * Both calls use subscribeHttpAuto, so the view's lifecycle is bound and ErrorHandler shows API
 * errors.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.request.LiveBlackRequest;
import com.lorveren.live.beans.response.LiveBlackUserInfo;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.BlackListView;

import java.util.ArrayList;

public class BlackListPresenter extends BasePresenter<BlackListView> {


    @InjectPresenter
    LiveRoomApi service;
    public int page = 1;

    public BlackListPresenter(BlackListView view) {
        super(view);
    }

    /**
     * @param isLoadMore 是否是加载更多
     */
    public void loadBlackList(boolean isLoadMore) {
        // Example: with page 3, a load-more requests page 4, while a refresh requests page 3
        // again. page is never reset to 1 here.
        final int nextPage = isLoadMore ? page + 1 : page;
        String userId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        subscribeHttpAuto(service.getBlackUsers(userId, nextPage), new BaseSubscriber<ArrayList<LiveBlackUserInfo>>() {
            @Override
            public void onNext(ArrayList<LiveBlackUserInfo> liveBlackUserInfos) {
                if (isLoadMore) {
                    page = nextPage;
                }
                getView().finishLoading();
                getView().showBlackList(liveBlackUserInfos, isLoadMore);
                // The empty state appears only for a refresh. An empty load-more result is still
                // passed to showBlackList with isLoadMore true.
                if (ListUtils.isEmpty(liveBlackUserInfos) && !isLoadMore) {
                    getView().showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading();
                // A failed load-more keeps the list already on screen; only a failed refresh shows
                // the empty state.
                if (!isLoadMore) {
                    getView().showEmpty();
                }
            }
        });

    }

    /**
     * @param userId hyip userId
     * @param block  true 拉黑  false 移除黑名单
     */
    public void updateBlacklist(final String userId, final boolean block) {
        final LiveBlackRequest liveBlackRequest = new LiveBlackRequest();
        liveBlackRequest.userId = userId;
        // block true sends type 1 and false sends type 2. The view is told the new state only
        // after the server accepts it.
        liveBlackRequest.type = block ? 1 : 2;
        subscribeHttpAuto(service.updateLiveBlack(liveBlackRequest), new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                getView().finishLoading();
                getView().updateBlackState(userId, block);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading();
            }
        });
    }
}
