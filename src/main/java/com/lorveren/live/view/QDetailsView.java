package com.lorveren.live.view;

import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.QDetailsBean;

import java.util.ArrayList;

public interface QDetailsView extends BaseView{

    /**
     * The page number is delivered with every list, not through a separate call.
     */
    void showQDetails(ArrayList<QDetailsBean> QDetailsList, int page);

    void showAccountProperty(AccountPropertyBean data);

    void showEmpty();
}
