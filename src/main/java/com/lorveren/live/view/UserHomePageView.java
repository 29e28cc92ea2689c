/*
 * Delivers the home-page response and, separately, a certification code with its display text.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.UserHomePageInfoResponse;

public interface UserHomePageView extends BaseView {

    void showHomePageInfo(UserHomePageInfoResponse homePageInfoResponse);

    void showCertification(int certification, String certificationText);
}
