/*
 * Fetches the same account info as MyAccountPresenter, through GoldAccountApi.getAccountInfo, but
 * delivers it to an AccountPropertyView. The caller's LifecycleTransformer goes to subscribeHttp
 * with the request, binding it to that caller's lifecycle.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.view.AccountPropertyView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class MyCoinPresenter extends BasePresenter<AccountPropertyView> {

    @InjectPresenter
    GoldAccountApi mAccountService;

    public MyCoinPresenter(AccountPropertyView view) {
        super(view);
    }

    /**
     * 加载账户资产
     */
    public void loadCoin(LifecycleTransformer<AccountPropertyBean> transformer){
        subscribeHttp(mAccountService.getAccountInfo(),
                new BaseSubscriber<AccountPropertyBean>() {
                    @Override
                    public void onNext(AccountPropertyBean accountProperty) {
                        // Only the success path reaches the view; with no onError override, a
                        // failed request leaves the screen unchanged by this presenter.
                        getView().showAccountProperty(accountProperty);
                    }
                }, transformer);
    }
}
