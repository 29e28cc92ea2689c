/*
 * Certificate screen callbacks: the response, uploaded images paired with an int verify state,
 * loading show and hide, and empty.
 */
package com.lorveren.live.view;

import com.lorveren.cache.UploadInfo;
import com.lorveren.live.beans.response.CertificateResponse;

import java.util.List;

public interface CertificateView extends BaseView {

    void showCertificate(CertificateResponse certificate);

    void showCertificateImages(List<UploadInfo> images, int verifyState);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
