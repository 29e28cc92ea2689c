package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.view.LiveInfoView;

import java.util.List;

/**
 * A user's lives and replays, paged by the last vodId ("0" for the first page); the owner can make
 * a replay public or private, or delete it.
 */
public class UserLiveInfoPresenter extends BasePresenter<LiveInfoView> {

    @InjectPresenter
    UserInfoService mService;

    public UserLiveInfoPresenter(LiveInfoView view) {
        super(view);
    }

    public void loadUserLiveInfos(String lastVodId, String userId) {
        subscribeHttpAuto(mService.getLiveRooms(lastVodId, userId), new BaseSubscriber<List<LiveInfo>>() {
            @Override
            public void onNext(List<LiveInfo> liveInfos) {
                getView().showLiveInfoList(liveInfos);
            }
        });
    }

    /**
     * videoType 1 is public and 0 private; the request asks for the other one.
     */
    public void updateVideo(final LiveInfo liveInfo) {
        final int videoType = liveInfo.videoType == 1 ? 0 : 1;
        subscribeBaseAuto(mService.updateVideo(liveInfo.vodId, videoType), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                liveInfo.videoType = videoType;
                getView().showLiveInfo(liveInfo);
            }
        });
    }

    public void deleteVideo(final LiveInfo liveInfo) {
        subscribeBaseAuto(mService.deleteVideo(liveInfo.vodId), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                getView().showLiveUpdate(liveInfo);
            }
        });
    }
}
