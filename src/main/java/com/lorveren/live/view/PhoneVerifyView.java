/*
 * Phone verification callbacks: code sent, password reset, image verify data, and three failure
 * callbacks that each carry a message string.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.ImgVerifyBean;

public interface PhoneVerifyView extends BaseView {

    void showErrorMessage(String msg);

    void showPhoneCodeSent();

    void showPasswordReset();

    void showCodeError(String message);

    void onPhoneCodeFailed(String message);

    void showImgVerify(ImgVerifyBean imgVerify);
}
