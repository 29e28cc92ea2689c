package com.lorveren.live.view;

import com.lorveren.live.beans.response.ImgVerifyBean;

public interface VerifyResultView extends BaseView {

    void showVerifyInfo(ImgVerifyBean imgVerifyBean);

    void showPasswordChanged();

    void showSubmitSuccess();

    void showSmsCodeVerified();

    /**
     * Upload progress has its own show and hide, apart from showLoading.
     */
    void showSmsCodeError();

    void onSmsCodeRequestFailed();
}
