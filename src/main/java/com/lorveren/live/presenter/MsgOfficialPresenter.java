/*
 * Drives the official-message screen: it loads pages of system notifications through
 * PushMessageApi into the SystemNotificationView and shows a load error on failure. It also marks
 * official messages as read. After a successful read it posts a MsgHomeInfo event with msgType 1
 * via EventBusHelper, so other subscribers can refresh that entry.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.PushMessageApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.ReadMsgReqeust;
import com.lorveren.live.beans.response.MsgHomeInfo;
import com.lorveren.live.beans.response.SystemNotificationInfo;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.view.SystemNotificationView;

import java.util.List;

/**
 * <p/>
 * 官方消息业务逻辑
 */
public class MsgOfficialPresenter extends BasePresenter<SystemNotificationView> {

    @InjectPresenter
    PushMessageApi mService;

    public MsgOfficialPresenter(SystemNotificationView view) {
        super(view);
    }

    /**
     * 加载通知列表
     */
    public void loadPage(String userId, int page){
        // page is pre-incremented, so a caller passing 0 requests page 1 from getSysMsgs; the
        // caller's own variable is unchanged.
        subscribeHttpAuto(mService.getSysMsgs(userId, ++page),
                new BaseSubscriber<List<SystemNotificationInfo>>() {

                    @Override
                    public void onNext(List<SystemNotificationInfo> list) {
                        super.onNext(list);
                        getView().showSystemNotifications(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showLoadError();
                    }
                });
    }

    /** 标记官方消息为已读 */
    public void markOfficialRead(){
        ReadMsgReqeust reqeust = new ReadMsgReqeust();
        // 1 is the official-message type, the same value sent by
        // MsgHomePresenter.markOfficialRead; resource is left unset here.
        reqeust.msgType = 1;
        reqeust.userId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        subscribeBaseAuto(mService.markMsgRead(reqeust),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        super.onNext(baseHttpResult);
                        MsgHomeInfo info = new MsgHomeInfo();
                        // The event carries only the type, 1, matching the request that just
                        // succeeded.
                        info.msgType = 1;
                        EventBusHelper.postEvent(info);
                    }
                });
    }

}
