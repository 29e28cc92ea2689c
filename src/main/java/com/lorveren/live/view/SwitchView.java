package com.lorveren.live.view;

public interface SwitchView extends BaseView {

    void hideLoading();

    /**
     * Button enabling is set by callers, apart from hiding the loading state.
     */
    void setButtonEnabled(boolean enabled);

    void showErrorMessage(String msg);

}
