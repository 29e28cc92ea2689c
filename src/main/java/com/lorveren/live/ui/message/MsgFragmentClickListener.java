/*
 * Turns a View click into a call to MsgFragment's static onMessageItemClick, passing the fragment
 * captured at creation and the clicked view. Instances come only from create, because the
 * constructor is private.
 */
package com.lorveren.live.ui.message;

import android.view.View;

final class MsgFragmentClickListener implements android.view.View.OnClickListener {
  private final MsgFragment fragment;

  private MsgFragmentClickListener(MsgFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MsgFragment fragment) {
    return new MsgFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    MsgFragment.onMessageItemClick(fragment, view);
  }
}
