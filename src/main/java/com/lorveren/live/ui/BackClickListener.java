/*
 * Routes a click on the back button to WebActivity.goBack, which steps back in page history or
 * closes the screen.
 */
package com.lorveren.live.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final WebActivity activity;

    private BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
