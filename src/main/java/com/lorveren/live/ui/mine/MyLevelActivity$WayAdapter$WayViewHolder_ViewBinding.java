/*
 * ButterKnife binding for one row of the level grid: the constructor looks up the row's icon and
 * label views in the inflated item view and stores them on the holder, and unbind() clears them
 * again. unbind() may run only once per binding.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class MyLevelActivity$WayAdapter$WayViewHolder_ViewBinding<T extends MyLevelActivity.WayAdapter.WayViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyLevelActivity$WayAdapter$WayViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row layout or the view has another
    // type, so a layout change shows up when the holder is created rather than later as a null
    // field.
    target.ivLevelicon = Utils.findRequiredViewAsType(source, R.id.iv_levelicon, "field 'ivLevelicon'", ImageView.class);
    target.tvIconname = Utils.findRequiredViewAsType(source, R.id.tv_iconname, "field 'tvIconname'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLevelicon = null;
    target.tvIconname = null;

    this.target = null;
  }
}
