/*
 * Lists a user's follow-ups page by page and toggles the concern state of a single entry. The
 * toggle changes the passed FollowUpInfo only after the server call succeeds. It then hands that
 * same object back to the view to show again.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.beans.response.FollowUpInfo;
import com.lorveren.live.view.FollowUpView;

import java.util.List;

public class FollowUpPresenter extends BasePresenter<FollowUpView> {

    @InjectPresenter
    UserInfoService mService;

    public FollowUpPresenter(FollowUpView view) {
        super(view);
    }

    public void loadFollowUps(String userId, final int num, int pageIndex, com.trello.rxlifecycle.LifecycleTransformer<List<FollowUpInfo>> lifecycle) {
        // The page index is incremented before it is sent, so a caller passing 0 requests page 1.
        // num is passed through unchanged as the third argument.
        subscribeHttp(mService.getFollowUps(userId, ++pageIndex, num),
                new BaseSubscriber<List<FollowUpInfo>>() {
                    @Override
                    public void onNext(List<FollowUpInfo> followUpInfos) {
                        super.onNext(followUpInfos);
                        getView().showFollowUpList(followUpInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showLoadError();
                    }
                }, lifecycle);
    }

    public void toggleConcern(final FollowUpInfo info, com.trello.rxlifecycle.LifecycleTransformer<BaseHttpResult> lifecycle) {
        ConcernUserRequest request = new ConcernUserRequest();
        // Sends type 1 for an entry whose isConcern is already true and 0 otherwise. The local
        // flag is inverted only once the call succeeds, so a failed request leaves the entry as it
        // was.
        request.type = info.isConcern ? 1 : 0;
        request.userId = info.userId;
        subscribeBase(mService.concernUser(request), new BaseSubscriber<BaseHttpResult>() {

            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                info.isConcern = !info.isConcern;
                getView().showFollowUpInfo(info);
            }
        }, lifecycle);
    }
}
