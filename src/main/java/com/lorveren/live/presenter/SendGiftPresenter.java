/*
 * Loads one page of sent-gift records and hands it to the view. The request's p and pageSize go
 * straight into the API call, and the caller's lifecycle transformer bounds the subscription. On
 * error the view is told to finish its refresh.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GiftRecordApi;
import com.lorveren.live.beans.request.RequestMyGift;
import com.lorveren.live.beans.response.GiftSendRecord;
import com.lorveren.live.view.GiftSendView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class SendGiftPresenter extends BasePresenter<GiftSendView> {

    @InjectPresenter
    GiftRecordApi mGiftService;

    public SendGiftPresenter(GiftSendView view) {
        super(view);
    }

    public void loadSendRecords(RequestMyGift request, LifecycleTransformer<GiftSendRecord> lifecycle) {
        subscribeHttp(mGiftService.getSendGiftRecords(request.p, request.pageSize),
                new BaseSubscriber<GiftSendRecord>() {
                    @Override
                    public void onNext(GiftSendRecord records) {
                        getView().showGiftSendRecord(records);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base subscriber's error handling happens
                        // before the view ends its refresh.
                        super.onError(e);
                        getView().finishRefresh();
                    }
                }, lifecycle);
    }
}
