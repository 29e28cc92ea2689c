/*
 * Forwards the platform int chosen in a ShareDialog, unchanged, to the held IMBaseViewActivity's
 * onPlatformSelected. No other state is kept besides the activity reference.
 */
package com.lorveren.live.ui.live;

import com.lorveren.share.ShareDialog;

final class IMBaseActivityListener implements ShareDialog.ShareCallback {
  private final IMBaseViewActivity activity;

  private IMBaseActivityListener(IMBaseViewActivity activity) {
    this.activity = activity;
  }

  public static ShareDialog.ShareCallback wrap(IMBaseViewActivity activity) {
    return new IMBaseActivityListener(activity);
  }

  @Override
  public void onPlatformSelected(int platform) {
    activity.onPlatformSelected(platform);
  }
}
