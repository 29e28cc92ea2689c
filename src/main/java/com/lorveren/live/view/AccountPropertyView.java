/*
 * Single callback that delivers an AccountPropertyBean to the implementing view.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.AccountPropertyBean;

public interface AccountPropertyView extends BaseView {
    void showAccountProperty(AccountPropertyBean accountProperty);
}
