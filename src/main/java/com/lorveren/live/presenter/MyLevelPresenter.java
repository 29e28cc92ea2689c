/*
 * Requests the user's level from UserInfoService.getLevel and shows it on the MyLevelView, passing
 * the caller's LifecycleTransformer to subscribeHttp together with the request.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.response.MyLevelBean;
import com.lorveren.live.view.MyLevelView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class MyLevelPresenter extends BasePresenter<MyLevelView> {

    @InjectPresenter
    UserInfoService mUserInfoService;

    public MyLevelPresenter(MyLevelView view) {
        super(view);
    }

    /**
     * 加载我的等级
     */
    public void loadLevel(LifecycleTransformer<MyLevelBean> transformer){
        subscribeHttp(mUserInfoService.getLevel(),
                new BaseSubscriber<MyLevelBean>() {
                    @Override
                    public void onNext(MyLevelBean myLevelBean) {
                        // The bean goes to the view as received; no failure handler is defined
                        // here.
                        getView().showMyLevel(myLevelBean);
                    }
                }, transformer);
    }
}
