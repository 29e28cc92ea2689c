/*
 * Connects PresentLayout's view fields to views found by id in the inflated layout, and releases
 * them again. The constructor looks up each required id and assigns it into the target's fields;
 * it fails if an id is missing or has the wrong view type. unbind nulls those fields and the
 * target reference, so a second unbind throws IllegalStateException.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.ui.live.components.views.GifView;
import com.lorveren.live.ui.live.components.views.RacingCarView;

public class PresentLayout_ViewBinding<T extends PresentLayout> implements Unbinder {
  protected T target;

  @UiThread
  public PresentLayout_ViewBinding(T target, View source) {
    this.target = target;

    // gifView and rl_present_tag stay plain Views, while the others are checked against their
    // declared classes before assignment.
    target.gifView = Utils.findRequiredView(source, R.id.rl_gif_layout, "field 'gifView'");
    target.rl_present_tag = Utils.findRequiredView(source, R.id.rl_present_tag, "field 'rl_present_tag'");
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gift'", GifView.class);
    target.carView = Utils.findRequiredViewAsType(source, R.id.carview, "field 'carView'", RacingCarView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_gif_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_present_name = Utils.findRequiredViewAsType(source, R.id.tv_gif_present_name, "field 'tv_present_name'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once; repeating it is treated as an error instead of
    // being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gifView = null;
    target.rl_present_tag = null;
    target.iv_gift = null;
    target.carView = null;
    target.tv_user_name = null;
    target.tv_present_name = null;

    this.target = null;
  }
}
