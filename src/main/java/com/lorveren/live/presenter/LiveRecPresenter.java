/*
 * Loads a list of recommended users and follows or unfollows a chosen subset of them in one
 * request. Both methods show a loading indicator before sending and hide it on success and on
 * failure alike, so the indicator is cleared after every response or error.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.view.RecUserView;

import java.util.ArrayList;
import java.util.List;

public class LiveRecPresenter extends BasePresenter<RecUserView> {

    public LiveRecPresenter(RecUserView mView) {
        super(mView);
    }

    @InjectPresenter
    LiveRoomApi service;

    public void loadRecommendList(){
        getView().showLoading();
        subscribeHttpAuto(service.getRecommendList(3, 1, 10), new BaseSubscriber<ArrayList<RecUser>>() {
            @Override
            public void onNext(ArrayList<RecUser> recUsers) {
                handleRecUsers(recUsers);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideLoading();
            }
            void handleRecUsers(ArrayList<RecUser> recUsers){
                getView().hideLoading();
                getView().showRecUsers(recUsers);
            }
        });
    }
    public void followRecUsers(List<RecUser> selectedUsers,boolean isFollowed){
        // Joins the ids with commas, so users with ids 7, 8 and 9 give "7,8,9". An empty list
        // sends an empty userId.
        StringBuilder builder = new StringBuilder();
        for (int i=0;i<selectedUsers.size();i++){
            if (i>0){
                builder.append(",");
            }
            builder.append(selectedUsers.get(i).userId);
        }
        ConcernUserRequest request = new ConcernUserRequest();
        request.userId = builder.toString();
        // isFollowed true sends type 0 and false sends type 1.
        request.type = isFollowed? 0:1;
        getView().showLoading();
        subscribeHttpAuto(service.concernUser(request), new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                getView().hideLoading();
                // Success and failure both end in showEmpty; only failure also runs
                // BaseSubscriber's default onError.
                getView().showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideLoading();
                getView().showEmpty();
            }
        });
    }
}
