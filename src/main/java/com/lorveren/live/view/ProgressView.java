package com.lorveren.live.view;

/**
 * Same loading pair as LoadingView, declared as its own interface.
 */
public interface ProgressView extends BaseView {

    void startCodeCountdown();

    void showPhoneBound();
}
