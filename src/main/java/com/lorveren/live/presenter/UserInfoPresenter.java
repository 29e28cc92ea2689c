/*
 * Drives a user profile screen: loading a profile and home page, following, blacklisting and a
 * fans rank list. When the loaded profile is the signed-in user's, selected fields are copied into
 * the cached user info and saved, and a level-change notice is sent. Follow and blacklist results
 * are shown as the state derived from the arguments, not from the response.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.beans.request.LiveBlackRequest;
import com.lorveren.live.beans.response.LiveRankResponse;
import com.lorveren.live.beans.response.UserHomePageInfoResponse;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.ui.mine.MyHomePageFragment;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.UserProfileView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class UserInfoPresenter extends BasePresenter<UserProfileView> {

    @InjectPresenter
    UserInfoService mService;

    @InjectPresenter
    LiveRoomApi mLiveService;

    public UserInfoPresenter(UserProfileView view) {
        super(view);
    }

    //获取用户信息
    public void loadUserInfo(final String userId, LifecycleTransformer<UserInfo> lifecycle) {
        subscribeHttp(mService.getUserInfo(userId), new BaseSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                // This runs before anything touches the view, so a reply arriving after the screen
                // is gone is dropped, including the cache sync below.
                if(!getView().isViewActive()) {
                    return;
                }
                getView().showUserInfo(userInfo);
                String currUserId = UserPrefs.getInstance(getView().getContext()).getUserId();
                // equals is called on the stored id, so currUserId must not be null; another
                // user's profile only updates the view.
                if (currUserId.equals(userId)) {
                    MyHomePageFragment.notifyLevelChanged(getView().getContext(), currUserId);
                    // Six fields are copied onto the existing cached object rather than replacing
                    // it, so other cached fields such as hyipUserId and certification keep their
                    // values.
                    UserInfo prevInfo = QBAppLike.getInstance().getUserInfo();
                    prevInfo.setAvatar(userInfo.avatar);
                    prevInfo.setLevel(userInfo.level);
                    prevInfo.setIdiograph(userInfo.idiograph);
                    prevInfo.setSex(userInfo.sex);
                    prevInfo.setNickName(userInfo.nickName);
                    prevInfo.setShowName(userInfo.showName);
                    //save
                    prevInfo.save();
                    // setUserInfo follows save so the persisted and in-memory copies match.
                    QBAppLike.getInstance().setUserInfo(prevInfo);
                }
            }
        }, lifecycle);
    }

    //获取用户主页信息
    public void loadHomePageInfo(String userId, LifecycleTransformer<UserHomePageInfoResponse> lifecycle) {
        subscribeHttp(mService.getUserHomePage(userId), new BaseSubscriber<UserHomePageInfoResponse>() {
            @Override
            public void onNext(UserHomePageInfoResponse response) {
                super.onNext(response);
                getView().showUserHomePage(response);
            }

        }, lifecycle);
    }

    //关注用户
    public void concernUser(final boolean concerned, String userId) {
        ConcernUserRequest request = new ConcernUserRequest();
        // type carries the state before the toggle: 1 unfollows, 0 follows.
        request.type = concerned ? 1:0;
        request.userId = userId;
        // The lifecycle comes from the view's bindLifecycle, not the caller, so a view must be
        // attached when this is called.
        subscribeBase(mService.concernUser(request), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                // The view gets the flipped flag; e.g. concerned true sends type 1 and shows
                // not-followed on success, without reading the body.
                getView().showFollowState(!concerned);
            }

        }, getView().bindLifecycle());
    }

    // 获取排行榜
    public void loadLiveRank(String userId) {
        // Requests the fans board with the fixed arguments 1, 20 and "day" for the given user; a
        // null response leaves the shown list as is.
        subscribeHttpAuto(
                mLiveService.getFansBoard(1, 20, userId, "day"),
                new BaseSubscriber<LiveRankResponse>() {
                    @Override
                    public void onNext(LiveRankResponse response) {
                        if (response != null) {
                            getView().showRankUsers(response.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //直播黑名单管理
    public void blackUser(final String userId, final boolean isBlack) {
        LiveBlackRequest request = new LiveBlackRequest();
        request.userId = userId;
        request.type = isBlack ? 1 : 2; //状态  1拉黑 2解除拉黑
        subscribeHttpAuto(mLiveService.updateLiveBlack(request), new BaseSubscriber<String>() {
            @Override
            public void onNext(String string) {
                // Reports the requested isBlack value; the returned string is not read.
                getView().showBlackResult(userId, isBlack);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
