package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that updates the held fragment's next button on each text value.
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
    fragment.updateNextButton();
  }
}
