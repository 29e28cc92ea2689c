/*
 * Binds LiveRecActivity's four view fields from its layout and routes taps on skip and follow to
 * target.onClick through debouncing listeners. The two clickable views are kept so unbind can
 * detach their listeners. unbind also sets every field to null and throws IllegalStateException if
 * it is called twice.
 */
package com.lorveren.live.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class LiveRecActivity_ViewBinding<T extends LiveRecActivity> implements Unbinder {
  protected T target;

  private View skipView;
  private View followView;

  @UiThread
  public LiveRecActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks the type, so a wrong
    // view class fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    skipView = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field binding with no listener, so this view needs no reference kept for unbind.
    target.gvRecUsers = Utils.findRequiredViewAsType(source, R.id.gv_rec_users, "field 'gvRecUsers'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSkip = null;
    target.gvRecUsers = null;
    target.btnFollow = null;
    target.rlContent = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    skipView.setOnClickListener(null);
    skipView = null;
    followView.setOnClickListener(null);
    followView = null;

    this.target = null;
  }
}
