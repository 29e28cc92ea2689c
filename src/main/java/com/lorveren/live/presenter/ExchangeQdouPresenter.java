/*
 * Backs an exchange screen with three independent requests on the shared GoldAccountApi: account
 * properties, the list of exchange packages, and submitting an exchange. Each request routes its
 * result to the ExchangeView from onNext. Only the package load reports failure to the view,
 * calling showLoadError after the base error handling.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.RequestExchange;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.QExchangePackage;
import com.lorveren.live.view.ExchangeView;

import java.util.ArrayList;

public class ExchangeQdouPresenter extends BasePresenter<ExchangeView> {

    /**
     * Never assigned in this class, yet every request dereferences it, so it must be populated
     * before any call.
     */
    @InjectPresenter
    GoldAccountApi mService;

    public ExchangeQdouPresenter(ExchangeView view) {
        super(view);
    }

    public void loadAccount(com.trello.rxlifecycle.LifecycleTransformer<AccountPropertyBean> lifecycle) {
        subscribeHttp(mService.getAccountInfo(), new BaseSubscriber<AccountPropertyBean>() {
            @Override
            public void onNext(AccountPropertyBean account) {
                getView().showAccountProperty(account);
            }
        }, lifecycle);
    }

    public void loadExchangePackages(com.trello.rxlifecycle.LifecycleTransformer<ArrayList<QExchangePackage>> lifecycle) {
        subscribeHttp(mService.getQpeaExchangePackages(), new BaseSubscriber<ArrayList<QExchangePackage>>() {
            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, and only then is the view told that the
                // package load failed.
                super.onError(e);
                getView().showLoadError();
            }

            @Override
            public void onNext(ArrayList<QExchangePackage> packages) {
                getView().showExchangePackages(packages);
            }
        }, lifecycle);
    }

    public void requestExchange(RequestExchange params, com.trello.rxlifecycle.LifecycleTransformer<BaseHttpResult> lifecycle) {
        // The response carries nothing the view needs, so a success only switches the view to its
        // exchange success state.
        subscribeBase(mService.doExchange(params), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                getView().showExchangeSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, lifecycle);
    }
}
