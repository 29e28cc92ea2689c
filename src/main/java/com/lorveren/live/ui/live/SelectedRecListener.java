/*
 * Selection changes from the adapter reach the held LiveRecActivity through this object. The raw
 * List reference is passed on unchanged, with no null or empty check here.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.ui.live.adapters.LiveSelectedRecAdapter;

import java.util.List;

/**
 * Passes the adapter's new selection to LiveRecActivity.updateFollowButton.
 */
final class SelectedRecListener implements LiveSelectedRecAdapter.OnSelectionChangedListener {
  private final LiveRecActivity activity;

  private SelectedRecListener(LiveRecActivity activity) {
    this.activity = activity;
  }

  public static LiveSelectedRecAdapter.OnSelectionChangedListener wrap(LiveRecActivity activity) {
    return new SelectedRecListener(activity);
  }

  @Override
  public void onSelectionChanged(List selected) {
    activity.updateFollowButton(selected);
  }
}
