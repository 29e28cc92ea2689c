/*
 * Delivers a QiniuToken, plus show and hide loading callbacks.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.QiniuToken;

public interface QiniuTokenView extends BaseView {

    void showQiniuToken(QiniuToken qiniuToken);

    void showLoading();

    void hideLoading();
}
