/*
 * Delivers an ExchangeRecordBean and signals when a refresh has finished.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.ExchangeRecordBean;

public interface ExchangeRecordView extends BaseView {

    void showExchangeRecord(ExchangeRecordBean exchangeRecordBean);

    void finishRefresh();
}
