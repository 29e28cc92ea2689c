/*
 * Loads exchange records filtered by the request's exchangeType, starting from its startId, and
 * shows the result on the ExchangeRecordView.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.request.RequestExRecord;
import com.lorveren.live.beans.response.ExchangeRecordBean;
import com.lorveren.live.view.ExchangeRecordView;

public class ExchangeRecordPresenter extends BasePresenter<ExchangeRecordView> {

    @InjectPresenter
    GoldAccountApi mService;

    public ExchangeRecordPresenter(ExchangeRecordView view) {
        super(view);
    }

    public void loadRecords(RequestExRecord params, com.trello.rxlifecycle.LifecycleTransformer<ExchangeRecordBean> lifecycle) {
        // Only these two fields of the request object are sent, and anything else it carries is
        // ignored here.
        subscribeHttp(mService.getExchangeRecords(params.exchangeType, params.startId),
                new BaseSubscriber<ExchangeRecordBean>() {
                    @Override
                    public void onNext(ExchangeRecordBean result) {
                        getView().showExchangeRecord(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the view's refresh on failure, after the base handling has run. The
                        // success path does not call it.
                        getView().finishRefresh();
                    }
                }, lifecycle);
    }
}
