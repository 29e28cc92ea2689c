package com.lorveren.live.view;

import com.lorveren.live.beans.response.CommonNotificationInfo;

import java.util.List;

public interface NotificationView extends BaseView {

    void showLoadError();

    /**
     * Declares showLoading but no hide or empty callback.
     */
    void showNotifications(List<CommonNotificationInfo> list);
}
