/*
 * Connects MsgCustomerServiceActivity's list field to the view with id recyclerView under a root
 * view, and clears that field again on unbind. Construction must come first. unbind works only
 * once, because a second call finds target already null and throws.
 */
package com.lorveren.live.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.LoadMoreRecyclerView;

public class MsgCustomerServiceActivity_ViewBinding<T extends MsgCustomerServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgCustomerServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up the id under source and casts the view to LoadMoreRecyclerView. The quoted field
    // name is used in the library's error when the view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
