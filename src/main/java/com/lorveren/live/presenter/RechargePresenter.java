/*
 * Loads the account's property and the list of recharge packages for a RechargePackageView, each
 * through subscribeHttp with the caller's lifecycle transformer. The two loads are separate and
 * can be called in any order.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.api.RechargePackageApi;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.RechargePackageBean;
import com.lorveren.live.view.RechargePackageView;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.ArrayList;

public class RechargePresenter extends BasePresenter<RechargePackageView> {
    public RechargePresenter(RechargePackageView view) {
        super(view);
    }

    @InjectPresenter
    GoldAccountApi mService;

    @InjectPresenter
    RechargePackageApi mRechargeService;

    /**
     * This has no error override, so failures get only BaseSubscriber's default handling and
     * nothing reaches the view.
     */
    public void loadAccountProperty(LifecycleTransformer<AccountPropertyBean> lifecycleSupport) {
        subscribeHttp(mService.getAccountInfo(),
                new BaseSubscriber<AccountPropertyBean>(){
                    @Override
                    public void onNext(AccountPropertyBean accountPropertyBean) {
                        onAccountLoaded(accountPropertyBean);
                    }

                    public void onAccountLoaded(AccountPropertyBean bean) {
                        getView().showAccountProperty(bean);
                    }
                }, lifecycleSupport);
    }

    /**
     * The package list goes to the view as delivered.
     */
    public void loadRechargePackages(LifecycleTransformer<ArrayList<RechargePackageBean>> lifecycleSupport) {

        subscribeHttp(mRechargeService.getRechargePackages(),
                new BaseSubscriber<ArrayList<RechargePackageBean>>(){
                    @Override
                    public void onNext(ArrayList<RechargePackageBean> rechargePackageBeans) {
                        onPackagesLoaded(rechargePackageBeans);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // BaseSubscriber's handling runs first, then the view is put into its
                        // loading state.
                        super.onError(e);
                        getView().showLoading();
                    }

                    public void onPackagesLoaded(ArrayList<RechargePackageBean> rechargePackages) {
                        getView().showRechargePackages(rechargePackages);
                    }
                }, lifecycleSupport);
    }
}
