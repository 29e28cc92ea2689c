package com.lorveren.live.view;

import com.lorveren.live.beans.response.CommonNotificationInfo;

import java.util.List;

public interface NotificationView extends BaseView {

    void showLoadError();

    /**
     * The list and its load error are the only callbacks; there is no loading or empty callback.
     */
    void showNotifications(List<CommonNotificationInfo> list);
}
