/*
 * Fetches a user's home page for display and refreshes the current user's certification state. The
 * certification reply's type is compared with the cached user info. Only a changed value is
 * written to the cache and the IM store, while the view is shown the state and description either
 * way.
 */
package com.lorveren.live.presenter;

import com.google.gson.JsonObject;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.response.UserHomePageInfoResponse;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.db.ImManager;
import com.lorveren.live.view.UserHomePageView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class UserHomePagePresenter extends BasePresenter<UserHomePageView> {

    @InjectPresenter
    UserInfoService mService;

    public UserHomePagePresenter(UserHomePageView view) {
        super(view);
    }

    public void loadHomePage(String userId, LifecycleTransformer<UserHomePageInfoResponse> lifecycle) {
        subscribeHttp(mService.getUserHomePage(userId), new BaseSubscriber<UserHomePageInfoResponse>() {
            @Override
            public void onNext(UserHomePageInfoResponse response) {
                super.onNext(response);
                getView().showHomePageInfo(response);
            }
        }, lifecycle);
    }

    public void loadCertificationInfo() {
        subscribeHttpAuto(mService.getIdentify(), new BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject object) {
                super.onNext(object);
                // A null body skips everything, so showCertification is not called.
                if(object != null) {
                    UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                    // Both type and description must be present in the body, since Gson's get
                    // returns null for a missing member.
                    int state = object.get("type").getAsInt();
                    // Writing only on change skips the cache save and IM update when nothing
                    // moved; e.g. cached 1 and server 1 go straight to showCertification.
                    if(userInfo.certification != state) {
                        userInfo.certification = state;
                        ImManager.getInstance().updateCertification(userInfo.hyipUserId, state);
                        QBAppLike.getInstance().setUserInfo(userInfo);
                    }
                    getView().showCertification(userInfo.certification, object.get("description").getAsString());
                }
            }
        });
    }
}
