/*
 * Backs the message-centre home list through PushMessageApi: it loads the per-type summary
 * entries, deletes system or other messages, and marks one type, all types, or the helper or
 * official type as read. Success callbacks update the MessageHomeView, and a failed load only ends
 * the refresh. The per-item methods capture the MsgHomeInfo they were given, so the callback
 * reports that same item back to the view. markHelpRead and markOfficialRead send their request
 * but update neither the view nor any event.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.PushMessageApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.DeleteMsgRequest;
import com.lorveren.live.beans.request.ReadMsgReqeust;
import com.lorveren.live.beans.response.MsgHomeInfo;
import com.lorveren.live.view.MessageHomeView;

import java.util.List;

public class MsgHomePresenter extends BasePresenter<MessageHomeView> {

    @InjectPresenter
    PushMessageApi mService;

    public MsgHomePresenter(MessageHomeView view) {
        super(view);
    }

    /**
     * 获取消息中心数据
     * @param userId
     */
    public void loadMessages(String userId) {
        subscribeHttpAuto(mService.getHomeData(userId),
                new BaseSubscriber<List<MsgHomeInfo>>() {

                    @Override
                    public void onNext(List<MsgHomeInfo> list) {
                        super.onNext(list);
                        getView().showMsgHomeList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the shown list is kept as it was; only finishRefresh is
                        // called, so the refresh state still ends even though no data arrived.
                        getView().finishRefresh();
                    }
                });
    }

    /**
     * 删除系统消息
     * @param userId 用户Id
     * @param info 删除某一个消息项
     */
    public void deleteMessage(String userId, final MsgHomeInfo info){
        DeleteMsgRequest request = new DeleteMsgRequest();
        // Only userId goes into the request, and nothing from info is sent, so deleteSysMsg
        // decides what is removed for that user; info is used only to tell the view which item to
        // drop.
        request.userId = userId;
        subscribeBaseAuto(mService.deleteSysMsg(request),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        super.onNext(baseHttpResult);
                        getView().showMessageRemoved(info);
                    }
                });
    }

    /**
     * 删除通知和助手消息
     * @param userId 用户Id
     * @param info 删除某一个消息项
     */
    public void deleteOtherMessage(String userId, final MsgHomeInfo info){
        DeleteMsgRequest request = new DeleteMsgRequest();
        // Same shape as deleteMessage, but the request goes to deleteCommonMsg and the result is
        // reported through showOtherMessageRemoved.
        request.userId = userId;
        subscribeBaseAuto(mService.deleteCommonMsg(request),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        super.onNext(baseHttpResult);
                        getView().showOtherMessageRemoved(info);
                    }
                });
    }

    /**
     * 标记消息项已读
     * @param userId
     * @param info
     */
    public void markMessageRead(String userId, final MsgHomeInfo info){
        ReadMsgReqeust reqeust = new ReadMsgReqeust();
        // The item's own type is sent, so each call clears one entry; markAllRead sends 0 instead.
        reqeust.msgType = info.msgType;
        reqeust.userId = userId;
        reqeust.resource = 2;
        subscribeBaseAuto(mService.markMsgRead(reqeust),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        super.onNext(baseHttpResult);
                        // The count is zeroed in place on the caller's object before the view is
                        // told, so any list holding this same instance shows no unread items
                        // without a reload.
                        info.unReadCount = 0;
                        getView().showMessageRead(info);
                    }
                });
    }

    /**
     * 标记所有未读消息已读
     * @param userId 用户id
     */
    public void markAllRead( String userId){
        ReadMsgReqeust reqeust = new ReadMsgReqeust();
        // 0 is the type this class sends to mark every message read, as the method comment states.
        reqeust.msgType = 0;
        reqeust.userId = userId;
        reqeust.resource = 2;
        subscribeBaseAuto(mService.markMsgRead(reqeust),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        super.onNext(baseHttpResult);
                        getView().showAllRead();
                    }
                });
    }

    /**
     * 标记系助手消息为已读
     */
    public void markHelpRead(){
        ReadMsgReqeust reqeust = new ReadMsgReqeust();
        reqeust.msgType = 2;
        reqeust.userId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        reqeust.resource = 2;
        // Uses subscribeBase with a null third argument and a subscriber that adds nothing to
        // onNext, so no view call or event follows; MsgHelpPresenter.markHelpRead posts an event
        // instead.
        subscribeBase(mService.markMsgRead(reqeust), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                super.onNext(baseHttpResult);
            }
        },null);
    }

    /** 标记官方消息为已读 */
    public void markOfficialRead(){
        ReadMsgReqeust reqeust = new ReadMsgReqeust();
        reqeust.msgType = 1;
        reqeust.userId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        reqeust.resource = 2;
        // Same pattern with msgType 1; unlike MsgOfficialPresenter.markOfficialRead, no event is
        // posted.
        subscribeBase(mService.markMsgRead(reqeust), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                super.onNext(baseHttpResult);
            }
        },null);
    }

}
