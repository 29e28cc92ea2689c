/*
 * Forwards every update tick of the animator it is attached to into
 * RacingCarAnimationFragment.updateWheelFrame. That method applies its own spinning check and its
 * 25 ms limit.
 */
package com.lorveren.live.ui.live;

import android.animation.ValueAnimator;

final class RacingCarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final RacingCarAnimationFragment fragment;

  private RacingCarUpdateListener(RacingCarAnimationFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueAnimator.AnimatorUpdateListener wrap(RacingCarAnimationFragment fragment) {
    return new RacingCarUpdateListener(fragment);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    fragment.updateWheelFrame();
  }
}
