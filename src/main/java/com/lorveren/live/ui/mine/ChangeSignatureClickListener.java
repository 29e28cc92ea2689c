package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that hands each click, with its view, to ChangeSignatureActivity.onSaveClick for
 * the held activity.
 */
final class ChangeSignatureClickListener implements View.OnClickListener {
  private final ChangeSignatureActivity activity;

  private ChangeSignatureClickListener(ChangeSignatureActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChangeSignatureActivity activity) {
    return new ChangeSignatureClickListener(activity);
  }

  @Override public void onClick(View view) {
    ChangeSignatureActivity.onSaveClick(activity, view);
  }
}
