/*
 * Delivers a RecUser list, with loading show and hide and an empty state.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.RecUser;

import java.util.ArrayList;

public interface RecUserView extends BaseView {

    void showLoading();

    void hideLoading();

    void showRecUsers(ArrayList<RecUser> list);

    void showEmpty();
}
