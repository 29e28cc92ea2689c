/*
 * Slides a view between two offsets with a 500 ms TranslateAnimation. Visibility changes at one
 * end only: the view is hidden before the move when showAtEnd is false, and shown after it when
 * true.
 */
package com.lorveren.live.ui.live.components.animator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslateHelper {
  /**
   * 使一个View从fromX,fromY滑动到toX,toY的位置
   * @param view 进行平移的view
   * @param fromX 起始位置X
   * @param toX 结束位置X
   * @param fromY 起始位置Y
   * @param toY 结束位置Y
   * @param showAtEnd true,表示移动结束后显示view,否则在移动开始时隐藏
   */
  public static void slideView(final View view, float fromX, float toX,
                               float fromY, float toY, final boolean showAtEnd) {
    if (!showAtEnd) {
      view.setVisibility(View.INVISIBLE);
    }
    TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
    animation.setDuration(500);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The animation sets no fill-after, so clearing it draws the view at its laid-out position
        // again.
        view.clearAnimation();
        if (showAtEnd) {
          view.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }
}
