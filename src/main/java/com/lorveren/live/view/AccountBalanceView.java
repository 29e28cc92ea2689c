/*
 * Callbacks for a balance screen: account property, minimum exchange gold count, and exchange
 * success.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.AccountPropertyBean;

public interface AccountBalanceView extends BaseView {

    void showAccountProperty(AccountPropertyBean accountProperty);

    void showMinExchangeAmount(final int goldCount);

    void showExchangeSuccess();
}
