/*
 * ButterKnife binding for HomeFragment: the constructor looks up the tab indicator, pager and
 * reload button by id, assigns them to the fragment's fields, and wires debounced click listeners
 * that call reload and search. unbind reverses this by nulling the fields and listeners; it may
 * run only once, since a second call throws IllegalStateException.
 */
package com.lorveren.live.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.CommonTabPageIndicator;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131755356;

  private View view2131755354;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'mViewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click binding for the reload button.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'reload'");
    target.mBtnReload = Utils.castView(view, R.id.btn_reload, "field 'mBtnReload'", Button.class);
    view2131755356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // The search icon is bound only for its click, so no field is set.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    view2131755354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBtnReload = null;

    view2131755356.setOnClickListener(null);
    view2131755356 = null;
    view2131755354.setOnClickListener(null);
    view2131755354 = null;

    this.target = null;
  }
}
