/*
 * Binds RoomExtra's two buttons by id and wires each one's click to onClearScreen or onLessScreen
 * through DebouncingOnClickListener. The views are kept in private fields so unbind can detach the
 * listeners before nulling both the target's fields and its own.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class RoomExtra_ViewBinding<T extends RoomExtra> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still reach the views and remove their
   * listeners after the target fields are nulled.
   */
  private View clearScreenView;
  private View lessScreenView;

  @UiThread
  public RoomExtra_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.live_clear_screen, "field 'mClearScreen' and method 'onClearScreen'");
    target.mClearScreen = view;
    clearScreenView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach the target, in
    // addition to ClickThrottle inside the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_less_screen, "field 'mLessScreen' and method 'onLessScreen'");
    target.mLessScreen = view;
    lessScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLessScreen();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClearScreen = null;
    target.mLessScreen = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the component.
    clearScreenView.setOnClickListener(null);
    clearScreenView = null;
    lessScreenView.setOnClickListener(null);
    lessScreenView = null;

    this.target = null;
  }
}
