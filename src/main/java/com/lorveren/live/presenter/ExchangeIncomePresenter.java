/*
 * Drives an account balance screen through three requests: a currency exchange, an account
 * property fetch and a config fetch. The first two go through the base presenter's subscribeBase
 * and subscribeHttp, with a lifecycle transformer supplied by the caller. The config call instead
 * uses a plain Retrofit enqueue on a service built from a Context. Each success path hands its
 * result to the AccountBalanceView. The config path also stores the result globally through
 * SystemConfig.update before showing its minimum amount.
 */
package com.lorveren.live.presenter;

import android.content.Context;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.RequestExchange;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.config.SystemConfig;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.view.AccountBalanceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeIncomePresenter extends BasePresenter<AccountBalanceView> {

    /**
     * Never assigned in this class, yet each request dereferences it, so it must be populated
     * before any request method is called.
     */
    @InjectPresenter
    GoldAccountApi mService;

    public ExchangeIncomePresenter(AccountBalanceView view) {
        super(view);
    }

    public void requestExchange(RequestExchange params, com.trello.rxlifecycle.LifecycleTransformer<BaseHttpResult> lifecycle) {
        subscribeBase(mService.doExchange(params), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                getView().showExchangeSuccess();
            }
        }, lifecycle);
    }

    public void loadAccount(com.trello.rxlifecycle.LifecycleTransformer<AccountPropertyBean> lifecycle) {
        subscribeHttp(mService.getAccountInfo(), new BaseSubscriber<AccountPropertyBean>() {
            @Override
            public void onNext(AccountPropertyBean account) {
                getView().showAccountProperty(account);
            }
        }, lifecycle);
    }

    public void loadSystemConfig(Context context) {
        ServiceFactory.createLiveRoomService(context).getLiveConfig().enqueue(new Callback<HttpResult<SystemConfig>>() {
            @Override
            public void onResponse(Call<HttpResult<SystemConfig>> call, Response<HttpResult<SystemConfig>> response) {
                // Only a non-null body whose responseCode equals 1000 and whose data is non-null
                // gets applied. Any other response, and every onFailure, leaves both the view and
                // SystemConfig unchanged.
                if (response.body() != null && response.body().responseCode == 1000) {
                    SystemConfig config = response.body().data;
                    if (config != null) {
                        SystemConfig.update(config);
                        getView().showMinExchangeAmount(config.minAmount);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<SystemConfig>> call, Throwable t) {
            }
        });
    }
}
