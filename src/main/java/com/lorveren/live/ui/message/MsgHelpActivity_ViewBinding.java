/*
 * Binds MsgHelpActivity's mPtrRCView to the view with id ptr_recycler_view, typed as
 * PtrRecyclerView, and nulls it again in unbind. Calls must come in that order. unbind can run
 * only once, because the second call sees a null target and throws.
 */
package com.lorveren.live.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.PtrRecyclerView;

public class MsgHelpActivity_ViewBinding<T extends MsgHelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgHelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this required lookup fail while the binding is
    // being built.
    target.mPtrRCView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'mPtrRCView'", PtrRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrRCView = null;

    this.target = null;
  }
}
