package com.lorveren.live.view;

import com.lorveren.live.beans.response.ImgVerifyBean;

public interface VerifyResultView extends BaseView {

    void showVerifyInfo(ImgVerifyBean imgVerifyBean);

    void showSubmitError();

    void showSubmitSuccess();

    void showLoading();

    /**
     * Upload progress has its own show and hide, apart from showLoading.
     */
    void showUploadProgress();

    void hideUploadProgress();
}
