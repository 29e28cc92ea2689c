package com.lorveren.live.view;

/**
 * The phone step: the SMS code was sent, or the phone was bound.
 */
public interface ProgressView extends BaseView {

    void startCodeCountdown();

    void showPhoneBound();
}
