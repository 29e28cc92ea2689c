package com.lorveren.live.view;

import com.lorveren.live.beans.response.SystemNotificationInfo;

import java.util.List;

public interface SystemNotificationView extends BaseView {

    void showLoadError();

    /**
     * Declares the list and its load error only; no loading or empty callback.
     */
    void showSystemNotifications(List<SystemNotificationInfo> list);
}
