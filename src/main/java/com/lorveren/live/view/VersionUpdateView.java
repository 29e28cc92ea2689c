package com.lorveren.live.view;

import com.lorveren.live.beans.response.VersionUpdataBean;

public interface VersionUpdateView extends BaseView{

    /**
     * Receives the update bean together with an isEqual flag from the caller.
     */
    void showVersionUpdate(VersionUpdataBean entity,boolean showTip);
}
