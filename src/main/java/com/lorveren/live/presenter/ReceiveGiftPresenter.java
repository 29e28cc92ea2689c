/*
 * Supplies the received-gift screen with its bill summary, paged gift records and account
 * property, using a gift-record API and a gold-account API. Each load goes through subscribeHttp
 * with the caller's lifecycle transformer, so callbacks end with that lifecycle. Each result goes
 * straight to a matching view method.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GiftRecordApi;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.request.RequestMyGift;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.GiftReceRecord;
import com.lorveren.live.beans.response.ReceGiftBill;
import com.lorveren.live.view.GiftReceiveView;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.ArrayList;

public class ReceiveGiftPresenter extends BasePresenter<GiftReceiveView> {
    private static final String TAG = "ReceiveGiftPresenter";

    public ReceiveGiftPresenter(GiftReceiveView view) {
        super(view);
    }

    @InjectPresenter
    GiftRecordApi mGiftService;

    @InjectPresenter
    GoldAccountApi mAccountService;

    /**
     * A failure is shown as the empty state after BaseSubscriber's handling, so the user sees no
     * bills rather than an error.
     */
    public void loadGiftBills(LifecycleTransformer<ArrayList<ReceGiftBill>> lifecycleSupport) {

        subscribeHttp(mGiftService.getReceGiftBills(),
                new BaseSubscriber<ArrayList<ReceGiftBill>>() {
                    @Override
                    public void onNext(ArrayList<ReceGiftBill> receGiftBills) {
                        onBillsLoaded(receGiftBills);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showEmpty();
                    }

                    public void onBillsLoaded(ArrayList<ReceGiftBill> bills) {
                        getView().showReceGiftBills(bills);
                    }

                }, lifecycleSupport);
    }

    /**
     * Paging is kept by the caller: request.p and request.pageSize are forwarded as is, and each
     * page goes to the view. A failure shows the retry state.
     */
    public void loadGiftRecords(RequestMyGift request,
                                LifecycleTransformer<ArrayList<GiftReceRecord>> lifecycleSupport) {
        subscribeHttp(mGiftService.getReceGiftRecords(request.p, request.pageSize),
                new BaseSubscriber<ArrayList<GiftReceRecord>>() {
                    @Override
                    public void onNext(ArrayList<GiftReceRecord> giftSendRecords) {
                        onRecordsLoaded(giftSendRecords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showRetry();
                    }

                    public void onRecordsLoaded(ArrayList<GiftReceRecord> records) {
                        getView().showGiftReceRecords(records);
                    }
                }, lifecycleSupport);
    }

    /**
     * There is no onError override here, so a failure gets only BaseSubscriber's default handling
     * and the view is not told.
     */
    public void loadAccountProperty(LifecycleTransformer<AccountPropertyBean> lifecycleSupport) {
        subscribeHttp(mAccountService.getAccountInfo(), new BaseSubscriber<AccountPropertyBean>() {
            @Override
            public void onNext(AccountPropertyBean accountPropertyBean) {
                onAccountLoaded(accountPropertyBean);
            }

            public void onAccountLoaded(AccountPropertyBean bean) {
                getView().showAccountProperty(bean);
            }
        }, lifecycleSupport);
    }
}
