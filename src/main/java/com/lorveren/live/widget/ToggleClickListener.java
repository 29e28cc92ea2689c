package com.lorveren.live.widget;

import android.view.View;

/**
 * Click listener that forwards clicks to the toggle button.
 */
final class ToggleClickListener implements View.OnClickListener {

    /**
     * A click toggles the button with animation, as its own click listener does. Instances come
     * only from create.
     */
    private final MyToggleButton button;

    private ToggleClickListener(MyToggleButton button) {
        this.button = button;
    }

    public static View.OnClickListener create(MyToggleButton button) {
        return new ToggleClickListener(button);
    }

    @Override
    public void onClick(View view) {
        button.applyChecked(!button.checked, true);
    }
}
