/*
 * Exchange screen callbacks: the list of QExchangePackage options, the account property, success
 * of an exchange, and a load error.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.QExchangePackage;

import java.util.ArrayList;

public interface ExchangeView extends BaseView {

    void showLoadError();

    void showExchangeSuccess();

    void showExchangePackages(ArrayList<QExchangePackage> list);

    void showAccountProperty(AccountPropertyBean data);
}
