package com.lorveren.live.view;

public interface SwitchView extends BaseView {

    void showSignedOut();

    /**
     * Button enabling is set by callers, apart from hiding the loading state.
     */
    void saveNoDisturb(boolean enabled);

    void openChangePassword(String msg);

}
