/*
 * Routes a click on the close button to WebActivity.closePage, which hides the soft keyboard and
 * finishes the screen without walking page history.
 */
package com.lorveren.live.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final WebActivity activity;

    private CloseClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebActivity activity) {
        return new CloseClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
