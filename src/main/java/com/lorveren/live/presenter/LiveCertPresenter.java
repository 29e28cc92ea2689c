/*
 * Supports an application for live streaming rights. It fetches a token and keeps it in a public
 * field, and it submits identity details plus three image references as one map. The token request
 * reports to an optional Subscriber supplied by the caller rather than to the view. The submission
 * drives the view's loading and submitted states.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.view.EmptyStateView;

import java.util.HashMap;

import rx.Subscriber;

public class LiveCertPresenter extends BasePresenter<EmptyStateView> {

    /**
     * Holds the last token received by loadQiniuToken and stays null until that request succeeds.
     */
    public QiniuToken qiniuToken;

    @InjectPresenter
    UserInfoService qiniuService;
    @InjectPresenter
    LiveRoomApi service;

    public LiveCertPresenter(EmptyStateView view) {
        super(view);
    }

    public void loadQiniuToken(final Subscriber<QiniuToken> callback) {
        // Uses subscribeHttpAuto without a lifecycle transformer. onError skips super.onError, so
        // errors reach only the callback and are dropped when the callback is null.
        subscribeHttpAuto(qiniuService.getQiniuToken(), new BaseSubscriber<QiniuToken>() {
            @Override
            public void onNext(QiniuToken token) {
                qiniuToken = token;
                if (callback != null) {
                    callback.onNext(token);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * 提交身份认证(申请直播权）
     */
    public void submitCertification(String realName, String telNum, String email, String bankCard,
                                    String idCard, String imgFront, String imgReverse, String imgHold,
                                    com.trello.rxlifecycle.LifecycleTransformer<String> lifecycle) {
        getView().showLoading();
        // Each argument is stored under its own parameter name. HashMap keeps any null argument as
        // a null value rather than rejecting it.
        HashMap<String, String> params = new HashMap<>();
        params.put("realName", realName);
        params.put("telNum", telNum);
        params.put("email", email);
        params.put("bankCard", bankCard);
        params.put("idCard", idCard);

        params.put("imgFront", imgFront);
        params.put("imgReverse", imgReverse);
        params.put("imgHold", imgHold);

        subscribeHttp(service.identifyLive(params), new BaseSubscriber<String>() {
            @Override
            public void onNext(String result) {
                getView().hideLoading();
                getView().showSubmitted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideLoading();
            }
        }, lifecycle);
    }
}
