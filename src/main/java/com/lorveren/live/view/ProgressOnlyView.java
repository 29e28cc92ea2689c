package com.lorveren.live.view;

public interface ProgressOnlyView extends BaseView {

    /**
     * Only showLoading is declared; there is no hide call here.
     */
    void showNickNameSaved();
}
