/*
 * Drives the helper-message screen: it loads pages of common notifications through PushMessageApi
 * and passes each result, or a load failure, to the NotificationView. It also marks helper
 * messages as read. After that request succeeds, it posts a MsgHomeInfo event with msgType 2
 * through EventBusHelper, so subscribers elsewhere can update that entry without this presenter
 * holding a reference to them.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.PushMessageApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.ReadMsgReqeust;
import com.lorveren.live.beans.response.CommonNotificationInfo;
import com.lorveren.live.beans.response.MsgHomeInfo;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.view.NotificationView;

import java.util.List;

/**
 * <p/>
 * 助手消息业务逻辑
 */
public class MsgHelpPresenter extends BasePresenter<NotificationView> {

    @InjectPresenter
    PushMessageApi mService;

    public MsgHelpPresenter(NotificationView view) {
        super(view);
    }

    /**
     * 加载通知列表
     */
    public void loadPage(String userId, int page){
        // The pre-increment requests one page past the caller's value, e.g. page 0 asks
        // getCommonMsgs for page 1; only the local parameter changes, so the caller's own counter
        // is not advanced.
        subscribeHttpAuto(mService.getCommonMsgs(userId, ++page),
                new BaseSubscriber<List<CommonNotificationInfo>>() {

                    @Override
                    public void onNext(List<CommonNotificationInfo> list) {
                        super.onNext(list);
                        getView().showNotifications(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showLoadError();
                    }
                });
    }

    /** 标记系助手消息为已读 */
    public void markHelpRead(){
        ReadMsgReqeust reqeust = new ReadMsgReqeust();
        // 2 is the helper-message type, the same value MsgHomePresenter.markHelpRead sends;
        // resource is left unset here.
        reqeust.msgType = 2;
        reqeust.userId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        subscribeBaseAuto(mService.markMsgRead(reqeust),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        super.onNext(baseHttpResult);
                        // The event carries only the type, 2, with no counts, so receivers can
                        // tell which entry was read only by its msgType.
                        MsgHomeInfo info = new MsgHomeInfo();
                        info.msgType = 2;
                        EventBusHelper.postEvent(info);
                    }
                });
    }

}
