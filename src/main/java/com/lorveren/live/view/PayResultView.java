/*
 * Payment callbacks: success, failure and pending take a PayResultBean; showPayError takes a
 * message; plus loading and generic error.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.PayResultBean;

public interface PayResultView extends BaseView {

    void showPaySuccess(PayResultBean payData);

    void showPayFailure(PayResultBean payData);

    void showPayError(String errorMsg);

    void showPayPending(PayResultBean payData);

    void showLoading();

    void hideLoading();

    void showError();
}
