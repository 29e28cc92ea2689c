/*
 * Shows a gift received in a live room, either as a full animation or as a short text tag, and
 * reports back to the component's delegate when the display ends. In portrait, showPresent hands
 * the entity to PresentDisplay, which plays a racing car or a gif. The callbacks canPlay and
 * onFinished switch this layout's views on and off around that playback. In landscape only the
 * sender/gift tag is shown, and a delayed PresentHandler message hides it. Every completion is
 * reported only while the delegate still treats the entity's vodId as current, and clearAnimations
 * cancels both the playback views and any pending tag message.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.ui.live.components.animator.AnimatorType;
import com.lorveren.live.ui.live.components.views.GifView;
import com.lorveren.live.ui.live.components.views.RacingCarView;
import com.lorveren.live.ui.live.download.PresentDisplay;
import com.lorveren.live.utils.DisplayUtils;

import java.lang.ref.WeakReference;

public class PresentLayout extends Component {
    /**
     * what identifies the delayed "hide the landscape tag" message; clearAnimations removes
     * pending messages by this same code.
     */
    public static final int MSG_PRESENT_FINISH = 110120;
    /**
     * Created in onInit, so showPresent and clearAnimations must not run before initialisation has
     * completed.
     */
    private PresentHandler handler;
    @BindView(R.id.rl_gif_layout)
    View gifView;
    @BindView(R.id.iv_gif)
    GifView iv_gift;
    @BindView(R.id.carview)
    RacingCarView carView;
    @BindView(R.id.tv_gif_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_gif_present_name)
    TextView tv_present_name;
    @BindView(R.id.rl_present_tag)
    View rl_present_tag;
    public PresentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_present_layout;
    }

    @Override
    void onInit(Context context) {
        handler=new PresentHandler(this);
        // Forces software rendering for the gif view, so it is not drawn through the hardware
        // layer.
        iv_gift.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    public void setLandscape(boolean isLandscape) {
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) rl_present_tag.getLayoutParams();

        // Pushes the tag further down in landscape: 112dp instead of 60dp, converted to pixels by
        // DisplayUtils; the GifView is also told the orientation so it can pick its drawable.
        lp.topMargin= DisplayUtils.dpToPx(isLandscape?112:60);
        iv_gift.setDrawable(isLandscape);
    }

    public void showPresent(final PresentEntity entity){
        // The landscape path skips the animation entirely; it only shows the tag for 3000 ms and
        // then lets PresentHandler finish it.
        if (!DisplayUtils.isPortrait()){
            Log.i("DDD", "showPresentGiftImage: horizontal gift show");
            if (delegate.isCurrentVod(entity.vodId)) {
                showPresentTag(entity);
                // the tag is hidden again by the handler after the delay
                handler.sendMessageDelayed(handler.obtainMessage(MSG_PRESENT_FINISH, entity),3000);
            }
            return;
        }
        // A nativeType of exactly "car" selects the racing car; null or any other value falls
        // through to the gif branch.
        if (entity.nativeType!=null&&entity.nativeType.equals("car")){
            PresentDisplay.playRacingCar(gifView, carView, entity, new PresentDisplay.GifPlayCallback() {
                @Override
                public boolean canPlay() {
                    // Returning false stops playback when the room changed before the animation
                    // started; otherwise showCar swaps the visible view and always returns true.
                    return delegate.isCurrentVod(entity.vodId)&&showCar();
                }

                @Override
                public void onFinished() {
                    hideCar();
                    // The views are hidden unconditionally, but the delegate is only told the GIF
                    // animator finished if this entity still belongs to the current vod, so a
                    // stale animation cannot advance another room's queue.
                    if (delegate.isCurrentVod(entity.vodId)) {
                        delegate.onAnimationFinished(AnimatorType.GIF, null);

                    }
                }
            });
        }else {
            PresentDisplay.playGiftGif(context, gifView, iv_gift, entity, new PresentDisplay.GifPlayCallback() {
                @Override
                public boolean canPlay() {
                    return delegate.isCurrentVod(entity.vodId)&&showGift(entity);
                }
                @Override
                public void onFinished() {
                    hideGift();
                    if (delegate.isCurrentVod(entity.vodId)) {
                        delegate.onAnimationFinished(AnimatorType.GIF, null);
                    }
                }
            });
        }
    }

    private boolean showGift(PresentEntity entity) {
        iv_gift.setVisibility(VISIBLE);
        carView.setVisibility(GONE);
        showPresentTag(entity);
        return true;
    }

    private void showPresentTag(PresentEntity entity) {
        rl_present_tag.setVisibility(VISIBLE);
        tv_user_name.setText(entity.nickname);
        SpannableString string=new SpannableString("送了"+entity.giftname);
        // The span starts at index 2, after the two-character prefix, so only the gift name is
        // tinted; e.g. giftname "Rose" gives a 6-character string coloured from 2 to 6.
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_39f8ff)),2,string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_present_name.setText(string);
    }

    private boolean showCar() {
        iv_gift.setVisibility(GONE);
        carView.setVisibility(VISIBLE);
        return true;
    }

    private void hideGiftTag(){
        rl_present_tag.setVisibility(GONE);
    }

    private void hideGift(){
        hideGiftTag();
        iv_gift.setVisibility(GONE);
    }
    private void hideCar(){
        hideGiftTag();
        carView.setVisibility(GONE);
    }

    /**
     * Removing MSG_PRESENT_FINISH keeps a pending landscape message from later hiding a new tag or
     * reporting a finish for a cleared present; hideGift then hides the gif view and the tag.
     */
    public void clearAnimations() {
        Log.i("DDD", "clearAnimations");
        iv_gift.stopGif();
        carView.reset();
        handler.removeMessages(MSG_PRESENT_FINISH);
        hideGift();
    }


    /**
     * Holds the layout through a WeakReference, so a queued delayed message does not keep the view
     * alive; if the layout has been collected, the message is dropped.
     */
    private static class PresentHandler extends Handler{
        private WeakReference<PresentLayout> layoutRef;

        PresentHandler(PresentLayout layout) {
            layoutRef=new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            PresentLayout layout=layoutRef.get();
            if (layout!=null){
                PresentEntity entity= (PresentEntity) msg.obj;
                layout.hideGiftTag();
                // Same rule as the portrait callbacks: the tag is always hidden, but completion is
                // only reported for the current vod.
                if (layout.delegate.isCurrentVod(entity.vodId)) {
                    layout.delegate.onAnimationFinished(AnimatorType.GIF, null);
                    Log.i("DDD","showPresentGiftImage: horizontal gift finish");
                }
            }
        }
    }
}
