/*
 * Serves the Qdou screen with two independent requests to GoldAccountApi: ledger details filtered
 * by type, and the account balance. Each takes a LifecycleTransformer from the caller for
 * subscribeHttp. The details list is shown together with the type that was requested, and a failed
 * details request switches the view to its empty state.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.QDetailsBean;
import com.lorveren.live.view.QDetailsView;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.ArrayList;

public class MyQdouPresenter extends BasePresenter<QDetailsView> {

    @InjectPresenter
    GoldAccountApi mAccountService;

    public MyQdouPresenter(QDetailsView view) {
        super(view);
    }

    /**
     * 请求分类账Q豆明细
     */
    public void loadQdouDetails(final int type, LifecycleTransformer<ArrayList<QDetailsBean>> transformer){
        subscribeHttp(mAccountService.getQpeaDetails(type),
                new BaseSubscriber<ArrayList<QDetailsBean>>() {

                    @Override
                    public void onNext(ArrayList<QDetailsBean> list) {
                        // type is passed back with the list, so a view that asks for several types
                        // can tell which list this is; it is final so the anonymous subscriber can
                        // read it.
                        getView().showQDetails(list, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showEmpty();
                    }
                }, transformer);
    }

    /**
     * 加载Q豆余额
     */
    public void loadQdouBalance(LifecycleTransformer<AccountPropertyBean> transformer){
        subscribeHttp(mAccountService.getAccountInfo(),
                new BaseSubscriber<AccountPropertyBean>() {
                    @Override
                    public void onNext(AccountPropertyBean accountProperty) {
                        // Uses the same getAccountInfo call as the other account presenters; only
                        // a successful response updates the view.
                        getView().showAccountProperty(accountProperty);
                    }
                }, transformer);
    }
}
