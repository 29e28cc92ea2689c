/*
 * Feeds music lists to a MusicView from the injected LiveMusicApi, either as recommended music or
 * as a paged search by key. Both paths hand a LiveMusicResponse to showMusicList with a flag
 * saying whether it is a further page, and show the empty state when a first page is empty or
 * fails. The page field holds the last search page that loaded successfully.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveMusicApi;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.beans.response.LiveMusicResponse;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.MusicView;

import java.util.ArrayList;

public class LiveMusicPresenter extends BasePresenter<MusicView> {

    @InjectPresenter
    LiveMusicApi service;

    public int page = 1;

    public LiveMusicPresenter(MusicView view) {
        super(view);
    }

    public void loadMusicList() {
        subscribeHttpAuto(service.getRecommendMusic(), new BaseSubscriber<ArrayList<LiveMusic>>() {

            @Override
            public void onNext(ArrayList<LiveMusic> infoList) {
                handleMusicList(infoList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideLoading();
                getView().showEmpty();
            }

            private void handleMusicList(ArrayList<LiveMusic> infoList) {
                super.onNext(infoList);
                getView().hideLoading();
                // The plain list is wrapped so recommendations reach the view through the same
                // showMusicList call as search results, always as a first page.
                LiveMusicResponse result = new LiveMusicResponse();
                result.setResult(infoList);
                getView().showMusicList(result, false);

                if (ListUtils.isEmpty(infoList)) {
                    getView().showEmpty();
                }
            }

        });
    }

    /**
     * A fresh load does not reset page up front; it becomes 1 only when the request succeeds.
     * Example: page is 3 and a fresh search fails, so the next load more still asks for page 4.
     */
    public void loadMusicPage(final boolean loadMore, String key) {
        if (!loadMore) {
            getView().showLoading();
        }
        int nextPage = 1;
        if (loadMore) {
            nextPage = this.page + 1;
        }

        final int page = nextPage;
        subscribeHttpAuto(service.searchMusic(page, key), new BaseSubscriber<LiveMusicResponse>() {

            @Override
            public void onNext(LiveMusicResponse infoList) {
                handleMusicResponse(infoList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideLoading();
                if (!loadMore) {
                    getView().showEmpty();
                }
            }

            private void handleMusicResponse(LiveMusicResponse response) {
                super.onNext(response);
                // Set on every success, fresh or load more, so a successful fresh load puts it
                // back to 1.
                LiveMusicPresenter.this.page = page;
                getView().hideLoading();
                getView().showMusicList(response, loadMore);

                if (ListUtils.isEmpty(response.getResult()) && !loadMore) {
                    getView().showEmpty();
                }
            }

        });

    }

}
