package com.lorveren.live.view;

import com.lorveren.live.beans.response.SystemNotificationInfo;

import java.util.List;

public interface SystemNotificationView extends BaseView {

    void showLoadError();

    /**
     * Declares showLoading and the list callback only; no hide counterpart.
     */
    void showSystemNotifications(List<SystemNotificationInfo> list);
}
