/*
 * RxJava Action1 that forwards each emission to one fragment held from create onward, so that
 * fragment's OK button state is checked again.
 */
package com.lorveren.live.ui.mine;

/**
 * Calls updateOkButton on the held fragment for each text value.
 */
final class ChangePasswordNextStepSecondTextListener implements rx.functions.Action1 {
  private final ChangePasswordNextStepFragment fragment;

  private ChangePasswordNextStepSecondTextListener(ChangePasswordNextStepFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(ChangePasswordNextStepFragment fragment) {
    return new ChangePasswordNextStepSecondTextListener(fragment);
  }

  /**
   * The value is never read or cast, so null or a value of any type is accepted.
   */
  @Override public void call(Object value) {
    fragment.updateOkButton();
  }
}
