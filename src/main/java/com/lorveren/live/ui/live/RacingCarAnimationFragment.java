/*
 * Plays an animation in a full-width, transparent dialog that slides its content across and off
 * the screen, repeated for a set number of passes. Each pass runs in this order: enter (500 ms), a
 * 750 ms pause, slow-down (250 ms), exit (500 ms), a 300 ms pause, and then tryNextLoop, which
 * starts another pass or calls stopLoops. While a pass runs, an endless alpha animator on mImage4
 * also drives the frame swaps of mImage2 and mImage3 through RacingCarUpdateListener, and an
 * endless shake moves mImage1. The cancelled flag makes the stage methods return early, and
 * RacingCarCallback hears about each pass start and the final pass count.
 */
package com.lorveren.live.ui.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorveren.live.R;

public class RacingCarAnimationFragment extends DialogFragment {

    /**
     * This is the argument key under which newInstance stores the name that onViewCreated reads
     * back.
     */
    private static final String NICK_NAME_KEY = "nick_name";
    @BindView(R.id.image_1) ImageView mImage1;
    @BindView(R.id.image_2) ImageView mImage2;
    @BindView(R.id.image_3) ImageView mImage3;
    @BindView(R.id.image_4) ImageView mImage4;
    @BindView(R.id.nick_name) TextView mNickName;
    /**
     * This is the inflated content view. Every stage animator targets it and the stage delays are
     * posted on it, so it must exist before tryNextLoop runs.
     */
    View rootView;

    /**
     * The stage animators are kept so stopLoops can cancel them. Each stage start replaces the
     * previous instance.
     */
    private ObjectAnimator enterAnimator;
    private ObjectAnimator slowAnimator;
    private ObjectAnimator exitAnimator;
    private ObjectAnimator wheelAnimator;
    private ObjectAnimator shakeAnimator;

    /**
     * Counts the passes started since the last stopLoops, which hands the count to the callback
     * and then resets it to 0.
     */
    private int loopCount;
    /**
     * The pass limit: -1 means unlimited, and the default of 1 plays a single pass. With 0, the
     * first tryNextLoop goes straight to stopLoops, which reports 0 and does not dismiss, because
     * running is still false.
     */
    private int maxLoops = 1;
    private RacingCarCallback callback;
    /**
     * Only cancelLoops sets this, and nothing resets it, so afterwards every stage method returns
     * before animating.
     */
    private boolean cancelled = false;

    /**
     * Holds the frame number used by updateWheelFrame, kept in the range 1 to 3.
     */
    private int lunIndex;
    /**
     * Holds the time of the last frame swap, used to allow at most one swap every 25 ms.
     */
    private long lastFrameTime;
    /**
     * True while frame swaps are enabled. startWheelFade sets it and clearRunning clears it.
     */
    private boolean spinning;
    /**
     * True from the first started pass until stopLoops tears down. It gates the dismiss and cancel
     * block in stopLoops.
     */
    private boolean running = false;

    /**
     * The name goes into the fragment arguments, so it is still there if the fragment is
     * recreated; onViewCreated reads it from there.
     */
    public static RacingCarAnimationFragment newInstance(String nickName) {
        Bundle bundle = new Bundle();
        RacingCarAnimationFragment fragment = new RacingCarAnimationFragment();
        bundle.putString(NICK_NAME_KEY, nickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the dialog is created so that the untitled car_dialog style
        // applies.
        setStyle(STYLE_NO_TITLE, R.style.car_dialog);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.fragment_racing_car_anim, container, false);
        ButterKnife.bind(this, rootView);

        Window window = getDialog().getWindow();
        // 设置宽度为屏宽、居中显示。
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is fixed to the dp_200 dimension. The transparent background and zero decor
        // padding let the content fill the window edge to edge.
        wlp.height = getResources().getDimensionPixelSize(R.dimen.dp_200);
        window.setAttributes(wlp);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        bindNickName(getArguments().getString(NICK_NAME_KEY));

        // The view starts off-screen to the left at zero scale, so nothing shows before the enter
        // animator applies its own start values.
        ViewCompat.setTranslationX(rootView, -1000);
        ViewCompat.setScaleX(rootView, 0f);
        ViewCompat.setScaleY(rootView, 0f);
        tryNextLoop();
    }

    /**
     * Names longer than 7 characters are cut: a 10-character name becomes its first 7 characters
     * plus "...". The name is then put into car_anim_format, and the last two characters of the
     * whole formatted text are colored. A null or empty name leaves the text view as it is.
     */
    private void bindNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 7) {
                nickName = nickName.substring(0, 7) + "...";
            }
            String content = getResources().getString(R.string.car_anim_format, nickName);
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_39f8ff));
            spannable.setSpan(span, content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNickName.setText(spannable);
        }
    }

    /**
     * maxLoops is read at every tryNextLoop, so a change made during a run applies from the next
     * pass on.
     */
    public void setMaxLoops(int maxLoops) {
        this.maxLoops = maxLoops;
    }

    /**
     * Decides whether to start another pass or stop. With maxLoops 2, passes start at counts 1 and
     * 2, and the third call finds 2 < 2 false and stops. Once the fragment is no longer added, a
     * delayed call does nothing.
     */
    private void tryNextLoop() {
        if (isAdded()) {
            boolean canLoop = maxLoops == -1 || loopCount < maxLoops;
            if (canLoop) {
                running = true;
                loopCount++;
                if (callback != null) {
                    callback.onLoopStarted(loopCount);
                }
                startEnterAnimation();
            } else {
                stopLoops();
            }
        }
    }

    /**
     * The teardown runs only if a pass is running and the fragment is visible: it dismisses the
     * dialog, cancels the stage animators, and stops the shake and the frame swaps. The callback
     * and the counter reset still happen whenever the fragment is added.
     */
    public void stopLoops() {
        if (isAdded()) {
            if (running && isVisible()) {
                this.dismiss();
                running = false;
                cancelAnimator(enterAnimator);
                cancelAnimator(slowAnimator);
                cancelAnimator(exitAnimator);
                rootView.clearAnimation();
                stopShake();
                stopWheelFade();
                clearRunning();
            }
            if (callback != null) {
                callback.onLoopFinished(loopCount);
            }
            loopCount = 0;
        }
    }

    public void setCallback(RacingCarCallback callback) {
        this.callback = callback;
    }

    /**
     * cancelled is set before stopLoops, so any stage method that runs later returns early, even
     * if stopLoops skips its teardown.
     */
    public void cancelLoops() {
        cancelled = true;
        stopLoops();
    }

    /**
     * Looks up a drawable by its name at run time. getIdentifier returns 0 when no drawable has
     * that name.
     */
    private int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }

    /**
     * Runs on every tick of the wheel animator but swaps frames at most once every 25 ms, cycling
     * the index 1, 2, 3, 1. With index 2, mImage2 gets lun_2 and mImage3 gets lun_22, because the
     * index is appended twice.
     */
    final void updateWheelFrame() {
        if (spinning) {
            long now = System.currentTimeMillis();
            if (now - lastFrameTime < 25) {
                return;
            }
            lastFrameTime = now;

            // The index is reset to 1 both before its first use and after it passes 3, which keeps
            // it between 1 and 3.
            if (lunIndex < 1) {
                lunIndex = 1;
            }
            if (lunIndex > 3) {
                lunIndex = 1;
            }

            int resId = getDrawableId("lun_" + lunIndex);
            mImage2.setImageResource(resId);
            mImage3.setImageResource(getDrawableId("lun_" + lunIndex + lunIndex));
            lunIndex++;

        }
    }

    /**
     * Moves mImage1 up and left by 5 px and back every 100 ms, repeating until stopShake cancels
     * it.
     */
    private void startShake() {
        PropertyValuesHolder dx = PropertyValuesHolder.ofFloat("translationX", 0f, -5f, 0f, 0f);
        PropertyValuesHolder dy = PropertyValuesHolder.ofFloat("translationY", 0f, -5f, 0f, 0f);
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(mImage1, dx, dy);
        shakeAnimator.setDuration(100).setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.start();
    }

    private void stopShake() {
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            mImage1.clearAnimation();
        }
    }

    /**
     * This is the first stage: x goes from -399 to 123.4, y from 0 to 76, and scale from 0.7 to
     * 0.794, over 500 ms while accelerating. Each stage starts at the previous stage's end values,
     * so changing one end value means changing the next start value too.
     */
    private void startEnterAnimation() {
        if (cancelled) return;

        PropertyValuesHolder left = PropertyValuesHolder.ofFloat("translationX", -399f, 123.4f);
        PropertyValuesHolder top = PropertyValuesHolder.ofFloat("translationY", 0, 76);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 0.794f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 0.794f);
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, left, top, scaleX, scaleY);
        enterAnimator.setDuration(500);
        enterAnimator.setInterpolator(new AccelerateInterpolator());
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The wheel and shake effects start with the motion and run through every stage;
                // only stopLoops or the next pass stops them.
                stopWheelFade();
                stopShake();
                startWheelFade();
                startShake();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The next stage is posted instead of started, which holds the view at its entry
                // position for 750 ms.
                scheduleSlowDown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // NA
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // NA
            }
        });
        enterAnimator.start();
    }

    private void scheduleSlowDown() {
        if (cancelled) return;
        // Nothing removes this runnable once it is posted, which is why startSlowDown checks
        // cancelled again when it fires.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSlowDown();
            }
        }, 750);
    }

    /**
     * This is the second stage: x eases from 123.4 back to 61.4, y from 76 to 65.3, and scale from
     * 0.794 to 0.78, over 250 ms.
     */
    private void startSlowDown() {
        if (cancelled) return;

        PropertyValuesHolder left = PropertyValuesHolder.ofFloat("translationX", 123.4f, 61.4f);
        PropertyValuesHolder top = PropertyValuesHolder.ofFloat("translationY", 76, 65.3f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.794f, 0.78f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.794f, 0.78f);
        slowAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, left, top, scaleX, scaleY);
        slowAnimator.setDuration(250);
        slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // NA
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startExitAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // NA
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // NA
            }
        });
        slowAnimator.start();
    }

    /**
     * This is the last stage: it accelerates to x 1053.8, y 172.7 and scale 0.92 over 500 ms. When
     * it ends, tryNextLoop runs 300 ms later.
     */
    private void startExitAnimation() {
        if (cancelled) return;
        PropertyValuesHolder left = PropertyValuesHolder.ofFloat("translationX", 61.4f, 1053.8f);
        PropertyValuesHolder top = PropertyValuesHolder.ofFloat("translationY", 65.3f, 172.7f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.78f, 0.92f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.78f, 0.92f);
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, left, top, scaleX, scaleY);
        exitAnimator.setDuration(500);
        exitAnimator.setInterpolator(new AccelerateInterpolator());
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // NA
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryNextLoop();
                    }
                }, 300);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // NA
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // NA
            }
        });
        exitAnimator.start();
    }

    /**
     * This only turns off frame swaps. The wheel animator itself is cancelled separately by
     * stopWheelFade.
     */
    private void clearRunning() {
        spinning = false;
    }

    /**
     * Turns on frame swaps and runs an endless 1250 ms alpha cycle on mImage4 over nine keyframes.
     * The update ticks of this animator are what call updateWheelFrame, so frames change only
     * while it runs and spinning is true.
     */
    private void startWheelFade() {
        spinning = true;
        PropertyValuesHolder h = PropertyValuesHolder.ofFloat("alpha", 0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 0f);
        wheelAnimator = ObjectAnimator.ofPropertyValuesHolder(mImage4, h);
        wheelAnimator.setDuration(1250).setRepeatCount(ObjectAnimator.INFINITE);
        wheelAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        wheelAnimator.addUpdateListener(RacingCarUpdateListener.wrap(this));
        wheelAnimator.start();
    }

    /**
     * Cancelling here leaves spinning set. stopLoops clears it separately through clearRunning.
     */
    private void stopWheelFade() {
        if (wheelAnimator != null) {
            wheelAnimator.cancel();
            mImage4.clearAnimation();
        }
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }
}
