package com.lorveren.live.view;

public interface SwitchView extends BaseView {

    void showSignedOut();

    /**
     * Called once the server has stored the no-disturb setting.
     */
    void saveNoDisturb(boolean enabled);

    void openChangePassword(String msg);

}
