package com.lorveren.live.ui.message;

import android.view.View;

import com.lorveren.live.beans.response.SystemNotificationInfo;
import com.lorveren.live.utils.LinkRouter;

/**
 * Opens an official notice's target through LinkRouter: openType 2 a web page, 3 an external
 * link, openView being the address.
 */
final class OfficialMsgDetailClickListener implements View.OnClickListener {
    private final SystemNotificationInfo info;

    private OfficialMsgDetailClickListener(SystemNotificationInfo info) {
        this.info = info;
    }

    public static View.OnClickListener create(MsgOfficialActivity.OfficialMsgAdapter adapter, SystemNotificationInfo info) {
        return new OfficialMsgDetailClickListener(info);
    }

    @Override
    public void onClick(View v) {
        LinkRouter.getInstance().route(v.getContext(), info.openType, info.openView, info.data);
    }
}
