/*
 * Routes gift combo events to two PresentView slots inflated from live_room_combo, and reports
 * PRESENT finishes to the delegate. showPresent keeps a combo on the slot that already shows the
 * same comboId, and otherwise fills a free slot. Each slot calls back through onComboFinished when
 * its combo ends, and avatar taps open a user card.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.ui.live.components.animator.AnimatorType;
import com.lorveren.live.ui.live.components.views.PresentView;

/**
 * 礼物连击 
 */
public class ComboLayout extends Component implements PresentView.PresentEventListener {
    @BindView(R.id.rl_present1)
    PresentView mPresentView1;
    @BindView(R.id.rl_present2)
    PresentView mPresentView2;

    public ComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_room_combo;
    }

    @Override
    void onInit(Context context) {
        mPresentView1.setComboPresentEvent(this);
        mPresentView2.setComboPresentEvent(this);
    }


    /**
     * Show a present.
     */
    public void showPresent(PresentEntity present) {
        // Presents with gifttype 1 are ignored here.
        if (present.gifttype != 1) {
            // When both slots are at status 0, slot 1 takes the present. A PRESENT finish is
            // reported at once for the current vod, so the next present can arrive while this one
            // shows.
            if (mPresentView1.getStatus() == 0 && mPresentView2.getStatus() == 0) {
                mPresentView1.show(present);
                if (delegate.isCurrentVod(present.vodId)) {
                    delegate.onAnimationFinished(AnimatorType.PRESENT, null);
                }
            } else if (mPresentView1.getStatus() != 0 && mPresentView2.getStatus() == 0) {
                // Slot 1 busy and slot 2 free: a matching comboId continues on slot 1, and
                // anything else starts on slot 2.
                if (mPresentView1.getShowingPresent() != null
                        && mPresentView1.getShowingPresent().comboId.equals(present.comboId)) {
                    mPresentView1.show(present);
                } else {
                    mPresentView2.show(present);
                }
            } else if (mPresentView1.getStatus() == 0 && mPresentView2.getStatus() != 0) {
                // The mirror case, with slot 2 busy and slot 1 free.
                if (mPresentView2.getShowingPresent() != null
                        && mPresentView2.getShowingPresent().comboId.equals(present.comboId)) {
                    mPresentView2.show(present);
                } else {
                    mPresentView1.show(present);
                }
            } else {
                // When both slots are busy, only a present matching one slot's comboId is shown;
                // any other present is not shown.
                if (mPresentView1.getShowingPresent() != null
                        && mPresentView1.getShowingPresent().comboId.equals(present.comboId)) {
                    mPresentView1.show(present);
                } else if (mPresentView2.getShowingPresent() != null
                        && mPresentView2.getShowingPresent().comboId.equals(present.comboId)) {
                    mPresentView2.show(present);
                }
            }
        }
    }

    public void clearPresents() {
        mPresentView1.reset();
        mPresentView2.reset();
    }

    /**
     * Click avatar.
     */
    @Override
    public void onAvatarClick(PresentEntity entity) {
        LiveUserInfo userInfo = new LiveUserInfo();
        userInfo.userId = entity.id;
        userInfo.nickName = entity.nickname;
        userInfo.headImg = entity.avatar;
        delegate.showUserCard(userInfo);
    }

    /**
     * Combo finished.
     */
    @Override
    public void onComboFinished(long gifId, String present) {
        // The finish is reported only for the current vod, and the present text is passed on.
        if (delegate.isCurrentVod(gifId))
            delegate.onAnimationFinished(AnimatorType.PRESENT, present);
    }
}
