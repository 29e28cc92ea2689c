/*
 * Delivers one FollowUpInfo or a list of them, plus a load-error callback.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.FollowUpInfo;

import java.util.List;

public interface FollowUpView extends BaseView {

    void showFollowUpInfo(FollowUpInfo followUpInfo);

    void showFollowUpList(List<FollowUpInfo> list);

    void showLoadError();
}
