package com.lorveren.live.view;

public interface ProgressOnlyView extends BaseView {

    /**
     * Called once the server has accepted the new nickname.
     */
    void showNickNameSaved();
}
