/*
 * Loads the account's asset data from GoldAccountApi.getAccountInfo and passes it to the
 * WalletView. The caller supplies a LifecycleTransformer, which subscribeHttp receives together
 * with the request, tying the request to the caller's lifecycle.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.view.WalletView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class MyAccountPresenter extends BasePresenter<WalletView> {

    @InjectPresenter
    GoldAccountApi mAccountService;

    public MyAccountPresenter(WalletView view) {
        super(view);
    }

    /**
     * 加载账户资产
     */
    public void loadAccount(LifecycleTransformer<AccountPropertyBean> transformer){
        subscribeHttp(mAccountService.getAccountInfo(),
                new BaseSubscriber<AccountPropertyBean>() {
                    @Override
                    public void onNext(AccountPropertyBean accountProperty) {
                        // super.onNext is not called here, unlike in the message presenters, and
                        // there is no onError override, so a failure causes no view change from
                        // this class.
                        getView().showAccountProperty(accountProperty);
                    }
                }, transformer);
    }
}
