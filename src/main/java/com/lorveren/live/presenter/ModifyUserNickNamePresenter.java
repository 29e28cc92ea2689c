/*
 * Saves a new nickname by sending it through the user-info service. Once the server confirms, the
 * name is copied into the app-wide cached UserInfo, into ImManager's record for the user's
 * hyipUserId, and to the view.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.RequestModifyUserInfo;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.db.ImManager;
import com.lorveren.live.view.ProgressOnlyView;

public class ModifyUserNickNamePresenter extends BasePresenter<ProgressOnlyView> {

    public ModifyUserNickNamePresenter(ProgressOnlyView mView) {
        super(mView);
    }

    @InjectPresenter
    UserInfoService mService;

    public void modifyNickName(final String nickName){
        RequestModifyUserInfo info = new RequestModifyUserInfo();
        info.nickName = nickName;
        subscribeBaseAuto(mService.modifyUserInfo(info), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                updateNickName(baseHttpResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            void updateNickName(BaseHttpResult baseHttpResult){
                // The base onNext runs before the cached user info is touched. The nickname change
                // is applied only on this success path, so a failed request leaves the cached name
                // unchanged.
                super.onNext(baseHttpResult);
                UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                userInfo.nickName = nickName;
                QBAppLike.getInstance().setUserInfo(userInfo);
                ImManager.getInstance().updateNickName(userInfo.hyipUserId,nickName);
                getView().showNickNameSaved();
            }
        });
    }
}
