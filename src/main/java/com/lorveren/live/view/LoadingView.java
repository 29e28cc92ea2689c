/*
 * Only a show and hide pair for a loading indicator.
 */
package com.lorveren.live.view;

public interface LoadingView extends BaseView {

    void showLoading();

    void hideLoading();
}
