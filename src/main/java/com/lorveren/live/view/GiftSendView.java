/*
 * Delivers a GiftSendRecord and signals when a refresh has finished.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.GiftSendRecord;

public interface GiftSendView extends BaseView {

    void showGiftSendRecord(GiftSendRecord giftSendRecord);

    void finishRefresh();
}
