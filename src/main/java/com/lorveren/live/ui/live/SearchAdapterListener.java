package com.lorveren.live.ui.live;

import com.lorveren.live.ui.live.adapters.LiveSearchAdapter;

/**
 * Forwards the user id and concern flag from the search adapter to
 * LiveSearchActivity.onConcernClick.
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
    activity.onConcernClick(userId, concern);
  }
}
