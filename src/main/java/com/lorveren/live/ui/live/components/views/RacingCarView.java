/*
 * Drives the car through timed rounds. startRound starts two endless animators: a body shake, and
 * a light alpha whose updates also swap the wheel frames. It then chains rounds: nextLoop plays
 * enter, slow and exit in sequence and, unless cancelled, posts itself again 300 ms after the set
 * ends. Once loops reaches loopCount, finish stops everything, hides the car and reports the
 * count. stopAnimators is shared by startRound, reset and finish, so leftovers from a previous
 * round are always cancelled first.
 */
package com.lorveren.live.ui.live.components.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.ui.live.RacingCarCallback;

/**
 * The racing-car gift: the car of fragment_racing_car_anim drives across the view loopCount times
 * (enter, slow down, exit, as in RacingCarAnimationFragment) with spinning wheels, then reports
 * the end to the listener.
 */
public class RacingCarView extends FrameLayout {
    private final View car;
    private final ImageView body;
    private final ImageView wheelFront;
    private final ImageView wheelBack;
    private final ImageView light;
    private final TextView nickName;
    /**
     * Rounds to play per startRound; loops counts the rounds started so far.
     */
    private int loopCount = 1;
    private int loops;
    private boolean running;
    private RacingCarCallback listener;
    private AnimatorSet round;
    private ObjectAnimator shake;
    private ObjectAnimator wheels;
    /**
     * Cycles 1, 2, 3 to pick the wheel frame names.
     */
    private int wheelIndex = 1;
    private long lastFrameTime;
    /**
     * One instance, so removeCallbacks(nextLoop) can cancel a round still waiting in its 300 ms
     * gap.
     */
    private final Runnable nextLoop = this::nextLoop;

    public RacingCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root with attachToRoot false gives car FrameLayout layout params, which
        // the next line casts to set vertical centring.
        car = LayoutInflater.from(context).inflate(R.layout.fragment_racing_car_anim, this, false);
        ((LayoutParams) car.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        addView(car);
        body = (ImageView) car.findViewById(R.id.image_1);
        wheelFront = (ImageView) car.findViewById(R.id.image_2);
        wheelBack = (ImageView) car.findViewById(R.id.image_3);
        light = (ImageView) car.findViewById(R.id.image_4);
        nickName = (TextView) car.findViewById(R.id.nick_name);
        // The car starts off-screen at scale 0 until a round moves it.
        hideCar();
    }

    /**
     * Names longer than 7 characters are cut to 7 plus "...".
     */
    public void setNickName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.length() > 7) {
            // For example "abcdefghij" becomes "abcdefg...".
            name = name.substring(0, 7) + "...";
        }
        String content = getResources().getString(R.string.car_anim_format, name);
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        // Colours the last two characters of the formatted string; with a 12-character content,
        // that is indices 10 and 11.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_39f8ff)),
                content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickName.setText(text);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setAnimationListener(RacingCarCallback listener) {
        this.listener = listener;
    }

    public void startRound() {
        // Cancels the animators and any pending nextLoop of an earlier round before new ones
        // replace the fields.
        stopAnimators();
        loops = 0;
        running = true;
        // A 5 px jitter up and left, repeated every 100 ms.
        shake = ObjectAnimator.ofPropertyValuesHolder(body,
                PropertyValuesHolder.ofFloat("translationX", 0f, -5f, 0f, 0f),
                PropertyValuesHolder.ofFloat("translationY", 0f, -5f, 0f, 0f));
        shake.setDuration(100).setRepeatCount(ObjectAnimator.INFINITE);
        shake.start();
        // Besides blinking the light over 1250 ms, each update of this animator calls spinWheels,
        // so the wheels turn only while it runs.
        wheels = ObjectAnimator.ofFloat(light, "alpha", 0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 0f);
        wheels.setDuration(1250).setRepeatCount(ObjectAnimator.INFINITE);
        wheels.addUpdateListener(animation -> spinWheels());
        wheels.start();
        nextLoop();
    }

    /**
     * Stops the car; a round under way reports its end to the listener.
     */
    public void reset() {
        if (running) {
            finish();
        } else {
            stopAnimators();
        }
    }

    private void nextLoop() {
        // With loopCount 2, the first two calls raise loops to 1 and 2, and the third finishes
        // reporting 2. With loopCount 0, startRound finishes at once, reporting 0.
        if (loops >= loopCount) {
            finish();
            return;
        }
        loops++;
        if (listener != null) {
            listener.onLoopStarted(loops);
        }
        // Enter takes 500 ms, slow waits 750 ms then takes 250 ms, and exit takes 500 ms, so each
        // round lasts 2000 ms plus the 300 ms gap.
        ObjectAnimator enter = stage(-399f, 123.4f, 0f, 76f, 0.7f, 0.794f, 500, new AccelerateInterpolator());
        ObjectAnimator slow = stage(123.4f, 61.4f, 76f, 65.3f, 0.794f, 0.78f, 250,
                new AccelerateDecelerateInterpolator());
        slow.setStartDelay(750);
        ObjectAnimator exit = stage(61.4f, 1053.8f, 65.3f, 172.7f, 0.78f, 0.92f, 500, new AccelerateInterpolator());
        round = new AnimatorSet();
        round.playSequentially(enter, slow, exit);
        round.addListener(new AnimatorListenerAdapter() {
            // Cancelling an AnimatorSet also calls onAnimationEnd, so this flag stops a cancelled
            // round from scheduling the next one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    postDelayed(nextLoop, 300);
                }
            }
        });
        round.start();
    }

    /**
     * Moves car between two translations while scaling X and Y equally, over duration with the
     * given easing.
     */
    private ObjectAnimator stage(float fromX, float toX, float fromY, float toY, float fromScale, float toScale,
            long duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(car,
                PropertyValuesHolder.ofFloat("translationX", fromX, toX),
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("scaleX", fromScale, toScale),
                PropertyValuesHolder.ofFloat("scaleY", fromScale, toScale));
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Swaps the wheel frames lun_1/lun_11, lun_2/lun_22, lun_3/lun_33 at most every 25 ms.
     */
    private void spinWheels() {
        long now = System.currentTimeMillis();
        // Update callbacks can arrive faster than 25 ms apart, so frames closer than that are
        // skipped.
        if (now - lastFrameTime < 25) {
            return;
        }
        lastFrameTime = now;
        wheelFront.setImageResource(drawableId("lun_" + wheelIndex));
        // With wheelIndex 1 this loads lun_1 and lun_11, then the index goes 1→2→3→1.
        wheelBack.setImageResource(drawableId("lun_" + wheelIndex + wheelIndex));
        wheelIndex = wheelIndex % 3 + 1;
    }

    private int drawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    private void finish() {
        // Clearing running first makes a later reset only stop the animators instead of reporting
        // the end again.
        running = false;
        stopAnimators();
        if (listener != null) {
            listener.onLoopFinished(loops);
        }
    }

    private void stopAnimators() {
        removeCallbacks(nextLoop);
        for (Animator animator : new Animator[]{round, shake, wheels}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        hideCar();
    }

    private void hideCar() {
        // Moved 1000 px left and scaled to zero, the car cannot be seen between rounds.
        car.setTranslationX(-1000);
        car.setScaleX(0f);
        car.setScaleY(0f);
    }
}
