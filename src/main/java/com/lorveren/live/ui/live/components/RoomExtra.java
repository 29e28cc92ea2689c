/*
 * Holds the two screen-mode buttons of the live room and forwards their clicks to the delegate.
 * The click handlers ignore repeated taps through ClickThrottle and call setScreenCleared(false)
 * or setLessScreen(false). The visibility methods let the owner decide which button is shown.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorveren.live.R;
import com.lorveren.live.utils.ClickThrottle;

public class RoomExtra extends Component {

    @BindView(R.id.live_clear_screen)
    View mClearScreen;
    @BindView(R.id.live_less_screen)
    View mLessScreen;

    public RoomExtra(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_room_extra;
    }

    @Override
    void onInit(Context context) {

    }


    @OnClick(R.id.live_clear_screen)
    public void onClearScreen() {
        // Clicking the clear-screen button asks the delegate to leave cleared mode by passing
        // false, unless ClickThrottle reports a repeated click.
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.setScreenCleared(false);
        }
    }

    @OnClick(R.id.live_less_screen)
    public void onLessScreen() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.setLessScreen(false);
        }
    }

    public void setClearScreenVisible(boolean show) {
        mClearScreen.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLessScreenVisible(boolean show) {
        mLessScreen.setVisibility(show ? VISIBLE : GONE);
        // Showing the less-screen button also hides the clear-screen button, so the two never
        // appear together from this call; passing false leaves the clear-screen button as it was.
        if (show)
            mClearScreen.setVisibility(GONE);
    }

    public void hideScreenButtons() {
        mLessScreen.setVisibility(GONE);
        mClearScreen.setVisibility(GONE);
    }
}
