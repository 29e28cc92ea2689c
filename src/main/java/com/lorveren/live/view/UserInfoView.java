/*
 * Delivers a UserInfo, or a message string for the user.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.UserInfo;

public interface UserInfoView extends BaseView {

    void showUserInfo(UserInfo data);

    void showMessage(String msg);
}
