package com.lorveren.live.ui.live;

import com.lorveren.live.ui.live.adapters.LiveSearchAdapter;

/**
 * Follow request from the search adapter; the flag is the wanted state, so cancel is its opposite.
 */
final class SearchAdapterListener implements LiveSearchAdapter.OnConcernListener {
  private final LiveSearchActivity activity;

  private SearchAdapterListener(LiveSearchActivity activity) {
    this.activity = activity;
  }

  public static LiveSearchAdapter.OnConcernListener wrap(LiveSearchActivity activity) {
    return new SearchAdapterListener(activity);
  }

  @Override
  public void onConcernClick(String userId, boolean concern) {
    activity.presenter.concernUser(userId, !concern);
  }
}
