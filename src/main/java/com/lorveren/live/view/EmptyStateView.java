package com.lorveren.live.view;

/**
 * Loading pair plus an empty state, with no data callback declared.
 */
public interface EmptyStateView extends BaseView {

    void showLoading();

    void hideLoading();

    void showSubmitted();
}
