/*
 * Binds the fragment's list field from its layout and clears it again on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.lorveren.live.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.PtrRecyclerView;

public class LiveParadeFragment_ViewBinding<T extends LiveParadeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveParadeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no rv_list or that view is not a PtrRecyclerView.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", PtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;

    this.target = null;
  }
}
