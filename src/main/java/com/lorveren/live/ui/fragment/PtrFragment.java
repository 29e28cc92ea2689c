package com.lorveren.live.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 下拉刷新父类.
 */
public abstract class PtrFragment extends Fragment {

  /**
   * 当前页面是否可以刷新
   *
   * @return true 则可以刷新, false 不可以刷新
   */
  public abstract boolean isRefreshable();
}
