/*
 * RxJava Action1 that turns every emission into a password submission on one held fragment; what
 * submitting does is up to the fragment.
 */
package com.lorveren.live.ui.mine;

/**
 * Calls submitPassword on the held fragment for each value.
 */
final class ChangePasswordNextStepVoidListener implements rx.functions.Action1 {
  private final ChangePasswordNextStepFragment fragment;

  private ChangePasswordNextStepVoidListener(ChangePasswordNextStepFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(ChangePasswordNextStepFragment fragment) {
    return new ChangePasswordNextStepVoidListener(fragment);
  }

  /**
   * The emitted value is discarded, so each repeated emission submits again.
   */
  @Override public void call(Object value) {
    fragment.submitPassword();
  }
}
