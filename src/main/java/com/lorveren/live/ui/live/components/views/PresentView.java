/*
 * Shows one gift notice, made of avatar, sender name, gift name, gift image and combo count, and
 * drives it through a small state machine: IDLE, ENTER, COMBO, EXIT. From IDLE, show() slides the
 * content in, shakes the gift image, bounces the count, and then starts a timer. A further show()
 * during COMBO replays only the count animation and restarts the timer. When the timer expires,
 * the notice floats up and fades out, returns to IDLE and reports the combo's ids through
 * PresentEventListener. Animation objects are built once and reused, and each run replaces their
 * listener.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.ui.live.download.PresentDisplay;
import com.lorveren.live.utils.glide.ImageLoader;

public class PresentView extends FrameLayout {

    /**
     * Callers can read these values through getStatus to decide whether this view is free or
     * already showing a given combo.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ENTER = 1;
    public static final int STATUS_COMBO = 2;
    public static final int STATUS_EXIT = 3;

    private RelativeLayout presentLayout;
    private RelativeLayout contentLayout;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView presentNameView;
    private ImageView presentImageView;
    private TextView countView;
    private Context context;
    private PresentEntity presentEntity;
    /**
     * Called without null checks on avatar click and when the exit ends, so it must be set before
     * either can happen.
     */
    PresentEventListener comboListener;


    //当前的状态标志
    private int status = STATUS_IDLE;

    private TranslateAnimation slideInAnim;
    private long slideInDuration = 500;

    private TranslateAnimation shakeAnim;
    private long shakeDuration = 200;

    private ScaleAnimation scaleAnim;
    private long scaleDuration = 500;
    /**
     * The count starts at 2.5x its size and bounces down to normal size.
     */
    private float scaleFactor = 2.5f;

    private AnimationSet exitAnimSet;
    /**
     * How long the notice stays after the last combo update before it starts to exit.
     */
    private long comboDuration = 1500;
    private long exitDuration = 500;
    private CountDownTimer comboTimer;

    public PresentView(Context context) {
        super(context);
        initView(context);
    }

    public PresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_present_item, this);
        presentLayout = (RelativeLayout) view.findViewById(R.id.rl_present);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        presentNameView = (TextView) view.findViewById(R.id.tv_present_name);
        presentImageView = (ImageView) view.findViewById(R.id.iv_present);
        countView = (TextView) view.findViewById(R.id.tv_count);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the gift being shown, which is null once an exit has finished.
                comboListener.onAvatarClick(presentEntity);
            }
        });

        initAnimations();
    }

    public void setComboPresentEvent(PresentEventListener presentEvent) {
        this.comboListener = presentEvent;
    }


    public int getStatus() {
        return this.status;
    }

    public PresentEntity getShowingPresent() {
        return this.presentEntity;
    }

    /**
     * 预先创建动画
     */
    private void initAnimations() {
        // Slides in from one full width to the left of its own position.
        slideInAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f);
        slideInAnim.setDuration(slideInDuration);

        // Moves the image in from four of its own widths to the left and lands it in place
        // quickly.
        shakeAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -4f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f);;
        shakeAnim.setDuration(shakeDuration);

        scaleAnim = new ScaleAnimation(scaleFactor, 1.0f, scaleFactor, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setInterpolator(context, android.R.anim.bounce_interpolator);
        scaleAnim.setDuration(scaleDuration);

        // Moves up by the view's own height while fading out over the same 500 ms.
        TranslateAnimation exitTransAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                -1.0f);
        exitTransAnim.setDuration(exitDuration);

        AlphaAnimation exitAlphaAnim = new AlphaAnimation(1.0f, 0.0f);
        exitAlphaAnim.setDuration(exitDuration);

        // Passing true makes the translate and the fade share one interpolator.
        exitAnimSet = new AnimationSet(true);
        exitAnimSet.addAnimation(exitTransAnim);
        exitAnimSet.addAnimation(exitAlphaAnim);
        exitAnimSet.setDuration(exitDuration);
    }

    /**
     * 播放礼物
     */
    public void show(PresentEntity entity) {
        this.presentEntity = entity;
        showPresent(presentEntity);
    }

    /**
     * Puts the view straight back to IDLE and hides it without the exit animation or the
     * onComboFinished callback.
     */
    public void reset() {
        presentLayout.clearAnimation();
        contentLayout.clearAnimation();
        presentImageView.clearAnimation();
        countView.clearAnimation();
        cancelComboTimer();
        status = STATUS_IDLE;
        presentLayout.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        presentImageView.setVisibility(View.INVISIBLE);
        countView.setVisibility(View.INVISIBLE);

    }

    /**
     * Called while in ENTER or EXIT, this only refreshes the texts and images; no animation starts
     * here.
     */
    public void showPresent(PresentEntity entity) {
        presentLayout.setVisibility(View.VISIBLE);
        // A failure to load the avatar is printed and ignored, so the rest of the notice still
        // shows.
        try {
            ImageLoader.loadAvatar(avatarView, entity.avatar);
        }catch (Exception e){
            e.printStackTrace();
        }
        userNameView.setText(entity.nickname);
        presentNameView.setText(entity.giftname);

        PresentDisplay.loadGiftImage(context,presentImageView,entity);

        //取消回收计时器，重新计时
        cancelComboTimer();

        //播放礼物入场动画并等待组合礼物点击次数
        if (status == STATUS_IDLE) {
            playEnterAnimation(entity);
        } else if (status == STATUS_COMBO) {
            playComboAnimation(entity);
        }
    }

    /**
     * ENTER is set only when the slide actually starts, and the image appears only after the slide
     * ends.
     */
    private void playEnterAnimation(final PresentEntity entity) {
        //重置礼物的图片和连击数
        presentImageView.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                status = STATUS_ENTER;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                //播放礼物连击动画
                presentImageView.setVisibility(View.VISIBLE);
                presentImageView.startAnimation(shakeAnim);
                playComboAnimation(entity);
            }

        });
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.startAnimation(slideInAnim);
    }

    private void playComboAnimation(final PresentEntity entity) {
        // Only combo gifts with a positive click count show the " x N" label, for example " x 3".
        if (entity.clickNum > 0 && entity.ifCombo == 1) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(" x " + entity.clickNum);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // COMBO is entered only after the bounce, so a show() during the bounce finds
                    // ENTER and plays no animation.
                    status = STATUS_COMBO;
                    startComboTimer(comboDuration, entity);
                }
            });
            countView.startAnimation(scaleAnim);
        } else {
            countView.setVisibility(View.GONE);
            status = STATUS_COMBO;
            //开始送礼回收计时器
            startComboTimer(comboDuration + scaleDuration, entity);
        }
    }

    private void startComboTimer(long time, final PresentEntity entity) {
        cancelComboTimer();
        // With the interval equal to the total time, the timer simply waits for the full time and
        // then calls onFinish.
        comboTimer = new CountDownTimer(time, time) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                playExitAnimation(entity);
            }
        };
        comboTimer.start();
    }

    private void cancelComboTimer() {
        // Safe to call before any timer exists; a cancelled timer is kept but never fires
        // onFinish.
        if (comboTimer != null) {
            comboTimer.cancel();
        }
    }

    private void playExitAnimation(final PresentEntity entity) {
        exitAnimSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                status = STATUS_EXIT;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Clears presentEntity and hides the layout before notifying, so a listener sees this
            // view as free again.
            public void onAnimationEnd(Animation animation) {
                status = STATUS_IDLE;
                presentEntity = null;
                presentLayout.setVisibility(View.INVISIBLE);
                comboListener.onComboFinished(entity.vodId, entity.comboId);
            }

        });
        presentLayout.startAnimation(exitAnimSet);
    }

    public interface PresentEventListener {

        void onComboFinished(long vodId, String combId);

        void onAvatarClick(PresentEntity presentEntity);
    }
}
