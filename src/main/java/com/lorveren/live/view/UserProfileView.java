package com.lorveren.live.view;

import com.lorveren.live.beans.RankUser;
import com.lorveren.live.beans.response.UserHomePageInfoResponse;
import com.lorveren.live.beans.response.UserInfo;

import java.util.ArrayList;

public interface UserProfileView extends BaseView {

    void showUserHomePage(UserHomePageInfoResponse homePageInfoResponse);

    void showUserInfo(UserInfo userInfo);

    void showRankUsers(ArrayList<RankUser> list);

    void showFollowState(boolean followed);

    /**
     * Block result names the user it applies to; showFollowState carries only the flag.
     */
    void showBlackResult(String userId, boolean pullBlack);
}
