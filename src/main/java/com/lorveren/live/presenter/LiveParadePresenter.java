/*
 * Loads a paged list of live notices into a ParadeView and lets the user query or subscribe to one
 * notice. loadParade keeps the page field in step: a fresh load resets it to 1 before the request,
 * while a load more requests page + 1 and stores it only on success. Every response or error calls
 * finishLoading with the load-more flag; subscribeNotice always passes false. Only a fresh load
 * that fails or comes back empty shows the empty state.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.response.LiveParadeInfo;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.ParadeView;

import java.util.ArrayList;

public class LiveParadePresenter extends BasePresenter<ParadeView> {

    @InjectPresenter
    LiveRoomApi service;

    /**
     * Starts at 0 until the first fresh load sets it to 1, so a load more issued before any fresh
     * load requests page 1.
     */
    int page;

    public LiveParadePresenter(ParadeView view) {
        super(view);
    }

    /**
     * showLoading matters only for a fresh load; a load more never shows the loading indicator
     * here.
     */
    public void loadParade(final boolean showLoading, final boolean loadMore) {
        int page = 1;
        if (loadMore) {
            page = this.page + 1;
        } else {
            if (showLoading) {
                getView().showLoading();
            }
            this.page = page;
        }

        final int pageNum = page;
        subscribeHttpAuto(service.getNoticeList(page), new BaseSubscriber<ArrayList<LiveParadeInfo>>() {

            @Override
            public void onNext(ArrayList<LiveParadeInfo> infoList) {
                handleParadeList(infoList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading(loadMore);
                // A failed load more keeps what is shown; only a failed fresh load falls back to
                // the empty state.
                if (!loadMore) {
                    getView().showEmpty();
                }
            }

            private void handleParadeList(ArrayList<LiveParadeInfo> infoList) {
                if (loadMore) {
                    // Committed only here, so a failed load more leaves page unchanged and the
                    // next attempt asks for the same page.
                    LiveParadePresenter.this.page = pageNum;
                }
                getView().finishLoading(loadMore);
                getView().showParadeList(infoList, loadMore);
                if (ListUtils.isEmpty(infoList) && !loadMore) {
                    getView().showEmpty();
                }
            }

        });
    }

    /**
     * A null mobile queries the current subscription for noticeId. Otherwise the mobile is sent as a
     * subscribe request. The returned string is not used, and the view gets noticeId and mobile back
     * on success.
     */
    public void subscribeNotice(final String noticeId, final String mobile) {
        getView().showLoading();
        // Both branches share one subscriber, so the view receives showResult the same way for a
        // query and a subscribe; only mobile, null or not, tells them apart.
        subscribeHttpAuto(mobile == null ? service.querySubscribeNotice(noticeId)
                : service.subscribeNotice(noticeId, mobile), new BaseSubscriber<String>() {

            @Override
            public void onNext(String result) {
                handleParadeTag(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading(false);
            }

            private void handleParadeTag(String result) {
                getView().finishLoading(false);
                getView().showResult(noticeId, mobile);
            }

        });
    }

}
