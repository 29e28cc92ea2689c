/*
 * Verification callbacks: image verify data, phone code sent, already registered, and success or
 * error messages as strings.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.ImgVerifyBean;

public interface ImgVerifyView extends BaseView {

    void showRegistered();

    void showPhoneCodeSent();

    void showImgVerify(ImgVerifyBean imgVerify);

    void showSuccessMessage(String msg);

    void showErrorMessage(String msg);
}
