package com.lorveren.live.view;

import com.lorveren.live.beans.response.UserHomePageInfoResponse;

public interface UserHomePageView extends BaseView {

    void showHomePageInfo(UserHomePageInfoResponse homePageInfoResponse);

    /**
     * Errors carry a numeric code as well as the message text.
     */
    void showHomePageError(int code, String msg);
}
