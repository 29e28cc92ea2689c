/*
 * Loads the live topic categories and shows them on a LiveTopicView, wrapping the request in the
 * view's loading indicator.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.view.LiveTopicView;

import java.util.ArrayList;

public class HomePresenter extends BasePresenter<LiveTopicView> {

    @InjectPresenter
    LiveRoomApi service;

    public HomePresenter(LiveTopicView view) {
        super(view);
    }

    public void loadTopics(com.trello.rxlifecycle.LifecycleTransformer<ArrayList<LiveTopic>> lifecycle) {
        // Shown before subscribing. onNext and onError each hide it again.
        getView().showLoading();
        subscribeHttp(service.getLiveCategories(), new BaseSubscriber<ArrayList<LiveTopic>>() {
            @Override
            public void onNext(ArrayList<LiveTopic> liveTopics) {
                getView().hideLoading();
                // A null list is treated like a failed request, so the view shows the load error
                // instead of topics.
                if (liveTopics == null) {
                    getView().showLoadError();
                } else {
                    getView().showLiveTopics(liveTopics);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Hiding comes after the base error handling and before the error state is shown.
                getView().hideLoading();
                getView().showLoadError();
            }
        }, lifecycle);
    }
}
