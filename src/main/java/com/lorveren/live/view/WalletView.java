/*
 * Single callback delivering an AccountPropertyBean for the wallet screen.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.AccountPropertyBean;

public interface WalletView extends BaseView {

    void showAccountProperty(AccountPropertyBean accountProperty);
}
