package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that forwards each text value to ChangePasswordFragment.access$2400 for the held
 * fragment.
 */
final class ChangePasswordAction implements Action1<CharSequence> {
  private final ChangePasswordFragment fragment;

  private ChangePasswordAction(ChangePasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<CharSequence> create(ChangePasswordFragment fragment) {
    return new ChangePasswordAction(fragment);
  }

  @Override
  public void call(CharSequence text) {
    ChangePasswordFragment.access$2400(fragment, text);
  }
}
