/*
 * Floats a view up from a start point along a random two-part curve, fading it out, then removes
 * it. launch adds the view to the parent, builds the curve with createPath and starts a
 * PathAnimation that moves, turns and scales it each frame. Config holds the pixel sizes and the
 * duration. runningCount tracks bubbles in flight and is shared by every launch on this instance,
 * so each bubble started while others are running gets a taller path.
 */
package com.lorveren.live.ui.live.components.animator;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.lorveren.live.utils.DisplayUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class BubbleAnimator {
  protected final Config config;
  private final Random random;
  /**
   * Goes up when a bubble's animation starts and down when it ends; createPath adds 15 px of
   * height per running bubble.
   */
  private final AtomicInteger runningCount = new AtomicInteger(0);

  private Handler handler;

  public BubbleAnimator(Config config) {
    this.config = config;
    random = new Random();
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * A random tilt in degrees from -14.3 up to just under 14.3; PathAnimation eases into it over
   * the run.
   */
  public float nextRandomOffset() {
    return random.nextFloat() * 28.6f - 14.3f;
  }

  /**
   * Builds two cubic curves: from (startX, height - startY) to a midpoint half the total rise up,
   * then to an end point the full rise up, each with a random x in [baseOffset, baseOffset +
   * spreadX). Example: stepHeight 300, maxPathIndex 2, one bubble running, random extra 40 gives
   * rise 600 + 15 + 40 = 655 and, with 10 segments, stepY 65 for the control handles. spreadX and
   * spreadY must be positive and segments non-zero, or nextInt or the division throws.
   */
  public Path createPath(AtomicInteger runningCount, View viewGroup, int maxPathIndex) {
    int spreadX1 = random.nextInt(config.spreadX);
    int spreadX2 = random.nextInt(config.spreadX);
    int startY = viewGroup.getHeight() - config.startY;
    int pathHeight = config.stepHeight * maxPathIndex + runningCount.intValue() * 15;
    int spreadY = pathHeight + random.nextInt(config.spreadY);
    int stepY = spreadY / config.segments;
    int centerX1 = config.baseOffset + spreadX1;
    int centerX2 = config.baseOffset + spreadX2;
    int centerY1 = startY - spreadY;
    int centerY2 = startY - spreadY / 2;
    Path path = new Path();
    path.moveTo(config.startX, startY);
    path.cubicTo(config.startX, startY - stepY,
        centerX1, centerY2 + stepY, centerX1, centerY2);
    // Continues the same contour from the point where the first curve ended.
    path.lineTo(centerX1, centerY2);
    path.cubicTo(centerX1, centerY2 - stepY, centerX2, centerY1 + stepY,
        centerX2, centerY1);
    return path;
  }

  /**
   * The view is added before the path is built, and the path uses the parent's current height, so
   * the parent must already be laid out.
   */
  public void launch(final View animateLayer, final ViewGroup parent) {
    parent.addView(animateLayer, new ViewGroup.LayoutParams(config.width, config.height));
    PathAnimation pathAnimation = new PathAnimation(createPath(runningCount, parent, 2), nextRandomOffset(),
        parent, animateLayer);
    pathAnimation.setDuration(config.duration);
    pathAnimation.setInterpolator(new LinearInterpolator());
    pathAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        runningCount.incrementAndGet();
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Posted so the view is removed after the end callback has returned, not while it is
        // running.
        handler.post(new Runnable() {
          @Override
          public void run() {

            parent.removeView(animateLayer);
          }
        });
        runningCount.decrementAndGet();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    pathAnimation.setInterpolator(new LinearInterpolator());
    animateLayer.startAnimation(pathAnimation);
  }

  /**
   * Reads the position from the path at each frame and writes it into the animation's matrix;
   * rotation and scale are set directly on the target view.
   */
  static class PathAnimation extends Animation {
    private PathMeasure pathMeasure;
    private float length;
    private View target;
    private float rotationDegrees;

    public PathAnimation(Path path, float rotationDegree, View animateLayer, View target) {
      pathMeasure = new PathMeasure(path, false);
      length = pathMeasure.getLength();
      this.target = target;
      this.rotationDegrees = rotationDegree;
      // Puts the third constructor argument on a hardware layer, which launch passes as the
      // parent.
      animateLayer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      Matrix matrix = t.getMatrix();
      // Distance along the path grows in step with time, so with the linear interpolator the
      // bubble moves at constant speed.
      pathMeasure.getMatrix(length * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
      target.setRotation(rotationDegrees * interpolatedTime);
      float scale = 1;
      // Frame fraction below 1/15 grows the bubble from 0.2 to 1.1, up to 0.1 settles it back to
      // 1.0, and after that it stays at 1.
      if (3000 * interpolatedTime < 200) {
        scale = interpolate(interpolatedTime, 0, 5 / 75f, 0.2f, 1.1f);
      } else if (3000 * interpolatedTime < 300) {
        scale = interpolate(interpolatedTime, 5 / 75f, 0.1f, 1.1f, 1.0f);
      }
      target.setScaleX(scale);
      target.setScaleY(scale);
      t.setAlpha(1 - interpolatedTime);
    }

    /**
     * Maps v linearly from [min, max] onto [toMin, toMax]; example: v = 1/30 on [0, 1/15] to [0.2,
     * 1.1] gives 0.65.
     */
    float interpolate(double v, double min, double max, double toMin, double toMax) {
      return (float) ((v - min) / (max - min) * (toMax - toMin) + toMin);
    }
  }


  public static class Config {
    public int startX;
    public int startY;
    public int spreadX;
    public int spreadY;
    public int segments;
    public int baseOffset;
    public int stepHeight;
    public int width;
    public int height;
    public int duration;

    /**
     * x and y are truncated to whole pixels; startY is read as a distance up from the parent's
     * bottom edge, not a top-based coordinate.
     */
    public static Config create(Context context, float x, float y, int width, int height) {
      Config config = new Config();
      config.startX = (int) x;
      config.startY = (int) y;
      config.spreadX = DisplayUtils.dpToPx(context, 84);
      config.stepHeight = DisplayUtils.dpToPx(context, 100);
      config.spreadY = DisplayUtils.dpToPx(context, 90);
      config.segments = 10;
      config.baseOffset = 0;
      config.width = width;
      config.height = height;
      config.duration = 1500;
      return config;
    }
  }
}
