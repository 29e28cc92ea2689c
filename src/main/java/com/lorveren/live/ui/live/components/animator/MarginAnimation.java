/*
 * Sweeps a view across its LinearLayout parent over five seconds by changing its margins each
 * frame. The left margin runs from the screen width down to -400 while the right margin runs the
 * other way, then requestLayout applies the new values.
 */
package com.lorveren.live.ui.live.components.animator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.lorveren.live.utils.DensityUtils;

/**
 * Use the animator to drive the margin change logic.
 */
public class MarginAnimation extends Animation {
  private LinearLayout.LayoutParams params;
  private View view;
  private int endMargin;
  private int startMargin;

  public MarginAnimation(View view) {
    setup(view, 5000);
  }

  void setup(View view, int duration) {
    setDuration(duration);
    this.view = view;
    // Throws ClassCastException here unless the view sits in a LinearLayout.
    params = (LinearLayout.LayoutParams) view.getLayoutParams();
    startMargin = DensityUtils.getScreenWidth(view.getContext());
    endMargin = -400;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    // Example with a 1080 px screen at the halfway point: left is 1080 - 740 = 340 and right is
    // -400 + 740 = 340.
    params.leftMargin = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);
    params.rightMargin = endMargin + (int) ((startMargin - endMargin) * interpolatedTime);
    view.requestLayout();
  }
}
