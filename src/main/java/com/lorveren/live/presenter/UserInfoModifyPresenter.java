/*
 * Sends profile edits to the server and, once each reply arrives, mirrors the new value into the
 * cached user info and the IM store. Each single-field method builds a fresh RequestModifyUserInfo
 * with just that field set and posts it through the same modifyUserInfo endpoint. Only
 * modifyUserInfo itself takes a caller-built request and a lifecycle transformer. A separate call
 * fetches an upload token with retries, and getCityInfo is a synchronous lookup in local city
 * data.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.RequestModifyUserInfo;
import com.lorveren.live.beans.response.CityInfo;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.db.CityDataLoader;
import com.lorveren.live.db.ImManager;
import com.lorveren.live.view.QiniuTokenView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class UserInfoModifyPresenter extends BasePresenter<QiniuTokenView> {

    @InjectPresenter
    UserInfoService mService;

    public UserInfoModifyPresenter(QiniuTokenView view) {
        super(view);
    }

    /**
     * Sends the whole caller-built request and makes no cache or IM update on success, unlike the
     * single-field methods below.
     */
    public void modifyUserInfo(final RequestModifyUserInfo request, LifecycleTransformer<BaseHttpResult> lifecycle) {
        subscribeBase(mService.modifyUserInfo(request), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                getView().showLoading();
            }
        }, lifecycle);
    }

    public void modifyAvatar(final String avatarUrl) {
        // Only avatar is assigned on the fresh request; the other fields keep their Java defaults.
        RequestModifyUserInfo request = new RequestModifyUserInfo();
        request.avatar = avatarUrl;
        subscribeBaseAuto(mService.modifyUserInfo(request), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                // The cache changes only inside onNext, after the server's reply: the current
                // UserInfo is read, one field is changed and the object is set back.
                UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                userInfo.avatar = avatarUrl;
                QBAppLike.getInstance().setUserInfo(userInfo);
                // The IM store is keyed by hyipUserId, so the change reaches the IM records for
                // the same user.
                ImManager.getInstance().updateAvatar(userInfo.hyipUserId, avatarUrl);
                getView().hideLoading();
            }
        });
    }

    public void modifyNickName(final String nickName) {
        RequestModifyUserInfo request = new RequestModifyUserInfo();
        request.nickName = nickName;
        subscribeBaseAuto(mService.modifyUserInfo(request), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                userInfo.nickName = nickName;
                QBAppLike.getInstance().setUserInfo(userInfo);
                ImManager.getInstance().updateNickName(userInfo.hyipUserId, nickName);
                getView().showLoading();
            }
        });
    }

    public void modifySex(final int sex) {
        RequestModifyUserInfo request = new RequestModifyUserInfo();
        // The int is sent and cached as given, with no range check here.
        request.sex = sex;
        subscribeBaseAuto(mService.modifyUserInfo(request), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                userInfo.sex = sex;
                QBAppLike.getInstance().setUserInfo(userInfo);
                ImManager.getInstance().updateSex(userInfo.hyipUserId, sex);
                getView().showLoading();
            }
        });
    }

    /**
     * proviceId and cityId are written together on both the request and the cache, so the two stay
     * paired.
     */
    public void modifyLocation(final int proviceId, final int cityId) {
        RequestModifyUserInfo request = new RequestModifyUserInfo();
        request.province = proviceId;
        request.city = cityId;
        subscribeBaseAuto(mService.modifyUserInfo(request), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                userInfo.province = proviceId;
                userInfo.city = cityId;
                QBAppLike.getInstance().setUserInfo(userInfo);
                ImManager.getInstance().updateLocation(userInfo.hyipUserId, proviceId, cityId);
                getView().showLoading();
            }
        });
    }

    public void modifyIdiograph(final String idiograph) {
        RequestModifyUserInfo request = new RequestModifyUserInfo();
        request.idiograph = idiograph;
        subscribeBaseAuto(mService.modifyUserInfo(request), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                userInfo.idiograph = idiograph;
                QBAppLike.getInstance().setUserInfo(userInfo);
                ImManager.getInstance().updateIdiograph(userInfo.hyipUserId, idiograph);
                getView().showLoading();
            }
        });
    }

    public void loadQiniuToken() {
        // retry(3L) resubscribes after an error up to three more times, so one call makes at most
        // four attempts before the subscriber's onError runs.
        subscribeHttpAuto(mService.getQiniuToken().retry(3L), new BaseSubscriber<QiniuToken>() {
            @Override
            public void onNext(QiniuToken qiniuToken) {
                super.onNext(qiniuToken);
                getView().showQiniuToken(qiniuToken);
            }
        });
    }

    /**
     * Reads from the local CityDataLoader with no network call or view callback, returning
     * whatever getCityById yields for the id.
     */
    public CityInfo getCityInfo(long id) {
        return CityDataLoader.getInstance().getCityById(id);
    }
}
