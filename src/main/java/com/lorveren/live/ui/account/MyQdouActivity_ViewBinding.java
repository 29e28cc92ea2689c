/*
 * Binds MyQdouActivity's list widget field to the view with id ptr_my_qdou and nulls it on unbind.
 * The lookup throws if that view is missing or is not an AddHeaderPtrRecyclerView, and a second
 * unbind throws because target has already been cleared.
 */
package com.lorveren.live.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.AddHeaderPtrRecyclerView;

public class MyQdouActivity_ViewBinding<T extends MyQdouActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyQdouActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ptrMyQdou = Utils.findRequiredViewAsType(source, R.id.ptr_my_qdou, "field 'ptrMyQdou'", AddHeaderPtrRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrMyQdou = null;

    this.target = null;
  }
}
