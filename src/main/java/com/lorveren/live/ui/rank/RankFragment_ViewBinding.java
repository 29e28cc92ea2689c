/*
 * Binds RankFragment's tab indicator and pager fields from the inflated view and clears them on
 * unbind. findRequiredViewAsType looks up each view by id and casts it to the field's type.
 */
package com.lorveren.live.ui.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.lorveren.live.R;
import com.lorveren.live.widget.CommonTabPageIndicator;

public class RankFragment_ViewBinding<T extends RankFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabPageIndicator.class);
    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
