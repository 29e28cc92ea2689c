/*
 * Binds MyGiftActivity's ViewPager field to the view with id vp_my_gift and clears it on unbind;
 * the radio group is not bound here. A missing or wrongly typed view throws at bind time, and so
 * does a second unbind.
 */
package com.lorveren.live.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class MyGiftActivity_ViewBinding<T extends MyGiftActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyGiftActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpMyGift = Utils.findRequiredViewAsType(source, R.id.vp_my_gift, "field 'vpMyGift'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMyGift = null;

    this.target = null;
  }
}
