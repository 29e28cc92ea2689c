/*
 * Recharge screen callbacks: a RechargePackageBean list, the account property, and a show-loading
 * signal before data arrives.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.RechargePackageBean;

import java.util.ArrayList;

public interface RechargePackageView extends BaseView {

    void showLoading();

    void showRechargePackages(ArrayList<RechargePackageBean> list);

    void showAccountProperty(AccountPropertyBean accountProperty);
}
