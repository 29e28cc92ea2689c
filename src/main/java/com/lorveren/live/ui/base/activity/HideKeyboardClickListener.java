/*
 * Click listener that asks the owning BaseActivity to hide the soft keyboard and ignores whether
 * it was shown. BaseActivity sets it on the content root, so taps on empty areas close the
 * keyboard.
 */
package com.lorveren.live.ui.base.activity;

import android.view.View;

final class HideKeyboardClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private HideKeyboardClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BaseActivity activity) {
        return new HideKeyboardClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.hideSoftInput();
    }
}
