/*
 * Connects MyAccountActivity's four view fields to the views with matching ids under a given root
 * view, and clears them again on unbind. The constructor does every lookup, so the fields are
 * usable as soon as it returns, and unbind may run only once.
 */
package com.lorveren.live.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view is not of the given class.
    target.tvQdouCount = Utils.findRequiredViewAsType(source, R.id.tv_qdou_count, "field 'tvQdouCount'", TextView.class);
    target.rlMyqdou = Utils.findRequiredViewAsType(source, R.id.rl_myqdou, "field 'rlMyqdou'", RelativeLayout.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.rlMycoin = Utils.findRequiredViewAsType(source, R.id.rl_mycoin, "field 'rlMycoin'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQdouCount = null;
    target.rlMyqdou = null;
    target.tvCoinCount = null;
    target.rlMycoin = null;

    this.target = null;
  }
}
