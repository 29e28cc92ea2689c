/*
 * Gift-receiving screen callbacks: ReceGiftBill and GiftReceRecord lists, the account property,
 * and separate retry and empty states, so the view can tell a retry prompt from an empty result.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.GiftReceRecord;
import com.lorveren.live.beans.response.ReceGiftBill;

import java.util.ArrayList;

public interface GiftReceiveView extends BaseView {

    void showReceGiftBills(ArrayList<ReceGiftBill> list);

    void showGiftReceRecords(ArrayList<GiftReceRecord> list);

    void showAccountProperty(AccountPropertyBean accountProperty);

    void showRetry();

    void showEmpty();

}
