package com.lorveren.live.view;

import com.lorveren.live.beans.response.VersionUpdataBean;

public interface VersionUpdateView extends BaseView{

    /**
     * Receives the update bean together with a showTip flag from the caller.
     */
    void showVersionUpdate(VersionUpdataBean entity,boolean showTip);
}
