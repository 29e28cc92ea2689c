package com.lorveren.live.ui.mine;

/**
 * Passes each value to updateOkButton as a CharSequence; a value of any other type throws
 * ClassCastException.
 */
final class ChangePasswordNextStepTextListener implements rx.c.c {
  private final ChangePasswordNextStepFragment fragment;

  private ChangePasswordNextStepTextListener(ChangePasswordNextStepFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(ChangePasswordNextStepFragment fragment) {
    return new ChangePasswordNextStepTextListener(fragment);
  }

  @Override public void call(Object value) {
    ChangePasswordNextStepFragment.updateOkButton(fragment, (CharSequence) value);
  }
}
