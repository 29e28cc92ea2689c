package com.lorveren.live.view;

import com.lorveren.live.beans.response.ImgVerifyBean;

public interface VerifyResultView extends BaseView {

    void showVerifyInfo(ImgVerifyBean imgVerifyBean);

    void showPasswordChanged();

    void showSubmitSuccess();

    void showSmsCodeVerified();

    /**
     * A wrong SMS code has its own callback, apart from a failed request for one.
     */
    void showSmsCodeError();

    void onSmsCodeRequestFailed();
}
