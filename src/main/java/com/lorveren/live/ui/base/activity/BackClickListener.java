/*
 * Click listener that forwards back-button clicks to the owning BaseActivity's onBackClick.
 * BaseActivity.initTitleBar attaches it to the back_btn view.
 */
package com.lorveren.live.ui.base.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BaseActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
