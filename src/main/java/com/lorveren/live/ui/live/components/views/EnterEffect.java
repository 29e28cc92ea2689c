/*
 * Plays an entry banner for a user. setDataSource picks the text and drawables by level tier. show
 * slides the content in from the right screen edge over 300 ms while the background frame
 * animation plays. When the slide ends, the light animation starts (the star one too above level
 * 70), and a HideTask is posted on the main-thread handler for 2 s later. It fades the content
 * out, hides the view, and passes the caller's payload to EnterCallback.onEnterFinished.
 * setDataSource must run before show, because show starts backgroundAnim and the end of the slide
 * starts lightAnim.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class EnterEffect extends FrameLayout {
    private ImageView backgroundImage;
    private ImageView starImage;
    private ImageView lightImage;
    private View signView;
    private TextView levelText;
    private TextView userText;
    private TextView suffixText;
    private View contentView;

    private Context context;
    private Handler handler;
    private AnimationDrawable backgroundAnim, starAnim, lightAnim;
    private int level;
    private EnterCallback callback;

    /**
     * The owner is held weakly, so a pending post on the main looper doesn't keep the view
     * reachable; if the view has been collected, run does nothing.
     */
    static class HideTask implements Runnable {
        WeakReference<EnterEffect> ownerRef;
        /**
         * Carries the value given to show through to fadeOut and the callback; it is set just
         * before each post.
         */
        long payload;

        public HideTask(EnterEffect owner) {
            ownerRef = new WeakReference<EnterEffect>(owner);
        }

        public void setPayload(long payload) {
            this.payload = payload;
        }

        @Override
        public void run() {
            if (ownerRef.get() != null) {
                ownerRef.get().fadeOut(payload);
            }
        }
    }

    private HideTask hideTask;

    public EnterEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public EnterEffect(Context context) {
        super(context);
        this.initViews(context);
    }

    public void initViews(Context ctx) {
        this.context = ctx;
        View view = LayoutInflater.from(ctx).inflate(R.layout.live_enter_effect, this);
        this.contentView = view.findViewById(R.id.enter_content);
        this.backgroundImage = (ImageView) view.findViewById(R.id.enter_bg);
        this.starImage = (ImageView) view.findViewById(R.id.enter_star);
        this.lightImage = (ImageView) view.findViewById(R.id.enter_light);
        this.signView = view.findViewById(R.id.enter_sign);
        this.levelText = (TextView) view.findViewById(R.id.enter_level);
        this.suffixText = (TextView) view.findViewById(R.id.enter_suffix);
        this.userText = (TextView) view.findViewById(R.id.enter_user);
        // Bound to the main looper, so hideTask runs on the UI thread, where the animations and
        // view changes happen.
        this.handler = new Handler(Looper.getMainLooper());
        // One HideTask is reused for every show, so removeCallbacks(hideTask) can cancel whichever
        // hide is pending.
        this.hideTask = new HideTask(this);
    }

    public void setEnterEffectCallback(EnterCallback callback) {
        this.callback = callback;
    }

    public void setDataSource(String userName, int level) {
        // The star and light drawables are loaded once and reused while their fields stay set;
        // their background resources must be AnimationDrawables for these casts to succeed.
        if (starAnim == null) {
            this.starImage.setBackgroundResource(R.drawable.live_level_user_enter_xing);
            this.starAnim = (AnimationDrawable) this.starImage.getBackground();
        }
        if (lightAnim == null) {
            this.lightImage.setBackgroundResource(R.drawable.live_level_user_enter_guang);
            this.lightAnim = (AnimationDrawable) this.lightImage.getBackground();
        }

        this.level = level;

        // Tiers are ≤70, 71–90 and above 90; e.g. level 85 gets the level3 sign and the high
        // background.
        if (this.level <= 70) {
            this.suffixText.setText("闪耀登场!");
            signView.setBackgroundResource(R.drawable.icon_zhibo_level2);
            backgroundImage.setBackgroundResource(R.drawable.live_mid_user_enter_bg);
        } else if (this.level <= 90) {
            this.suffixText.setText("走过红地毯隆重登场!");
            signView.setBackgroundResource(R.drawable.icon_zhibo_level3);
            backgroundImage.setBackgroundResource(R.drawable.live_high_user_enter_bg);
        } else {
            this.suffixText.setText("大驾光临全场尖叫!");
            signView.setBackgroundResource(R.drawable.icon_zhibo_level4);
            backgroundImage.setBackgroundResource(R.drawable.live_top_user_enter_bg);
        }
        this.userText.setText(userName);
        this.levelText.setText(String.valueOf(level));

        // Read again on every call because the background resource was just replaced to match the
        // tier.
        backgroundAnim = (AnimationDrawable) backgroundImage.getBackground();
        // One-shot makes the background and light stop on their last frame instead of looping;
        // starAnim keeps its own setting.
        backgroundAnim.setOneShot(true);
        lightAnim.setOneShot(true);
    }

    public void show(final long payload) {
        this.setVisibility(View.VISIBLE);
        // Removing a pending hide means a new show during the 2 s wait restarts the timing instead
        // of being faded out early.
        handler.removeCallbacks(hideTask);
        // Star and light stay hidden until the slide-in ends, and then the star appears only above
        // level 70.
        starImage.setVisibility(GONE);
        lightImage.setVisibility(GONE);
        // Starts one screen width to the right, just off the edge, and ends at its laid-out
        // position.
        TranslateAnimation translateAnimation = new TranslateAnimation(DensityUtils.getScreenWidth(this.context), 0F, 0F, 0F);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.clearAnimation();
                lightImage.setVisibility(VISIBLE);
                lightAnim.start();
                if (level > 70) {
                    starImage.setVisibility(VISIBLE);
                    starAnim.start();
                }
                hideTask.setPayload(payload);
                // The fade-out begins 2000 ms after the slide-in ends.
                handler.postDelayed(hideTask, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        backgroundAnim.start();
        contentView.startAnimation(translateAnimation);
    }

    /**
     * Each drawable is stopped only if it is set and running, since it may never have been loaded
     * or may have been cleared on detach.
     */
    public void hide() {
        contentView.clearAnimation();
        if (backgroundAnim != null && backgroundAnim.isRunning()) {
            backgroundAnim.stop();
        }
        if (starAnim != null && starAnim.isRunning()) {
            starAnim.stop();
        }
        if (lightAnim != null && lightAnim.isRunning()) {
            lightAnim.stop();
        }
        this.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The drawables are dropped on detach, so setDataSource must run again before the next
        // show; it reloads star and light because those fields are now null.
        if (backgroundAnim != null) {
            backgroundAnim = null;
        }
        if (starAnim != null) {
            starAnim = null;
        }
        if (lightAnim != null) {
            lightAnim = null;
        }
    }

    /**
     * Fades contentView out over 300 ms, then hide sets the whole view GONE before the callback
     * gets the payload, so the view is already gone when the caller is notified.
     */
    void fadeOut(final long payload) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
                if (callback != null) {
                    callback.onEnterFinished(payload);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(alphaAnimation);
    }

    public interface EnterCallback {
        void onEnterFinished(long payload);
    }
}
