package com.lorveren.live.view;

/**
 * Loading pair plus a callback for a finished submit, with no data callback declared.
 */
public interface EmptyStateView extends BaseView {

    void showLoading();

    void hideLoading();

    void showSubmitted();
}
