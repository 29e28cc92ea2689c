package com.lorveren.live.view;

import com.lorveren.live.beans.response.ImgVerifyBean;

public interface PhoneVerifyView extends BaseView {

    void showSuccessMessage(String msg);

    void showRetry();

    void hideLoading();

    /**
     * Code and phone errors use separate callbacks so each can be shown apart.
     */
    void showCodeError(String message);

    void showPhoneError(String message);

    void showImgVerify(ImgVerifyBean imgVerify);
}
