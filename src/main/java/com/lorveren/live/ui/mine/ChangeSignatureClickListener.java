/*
 * Confirm click for the signature screen: puts the edited text into a fresh result Intent under
 * the activity's EXTRA_SIGNATURE key, returns it as RESULT_OK and closes the activity.
 */
package com.lorveren.live.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Click handler that returns the held activity's trimmed signature as its result and finishes it.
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
    Intent data = new Intent();
    // Trimming drops leading and trailing whitespace, so an all-blank entry comes back as an empty
    // string.
    data.putExtra(ChangeSignatureActivity.EXTRA_SIGNATURE, activity.mNickName.getText().toString().trim());
    activity.setResult(Activity.RESULT_OK, data);
    activity.finish();
  }
}
