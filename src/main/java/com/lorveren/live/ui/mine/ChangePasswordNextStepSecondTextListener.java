package com.lorveren.live.ui.mine;

/**
 * Passes each value to onSecondTextChanged as a CharSequence; a value of any other type throws
 * ClassCastException.
 */
final class ChangePasswordNextStepSecondTextListener implements rx.c.c {
  private final ChangePasswordNextStepFragment fragment;

  private ChangePasswordNextStepSecondTextListener(ChangePasswordNextStepFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(ChangePasswordNextStepFragment fragment) {
    return new ChangePasswordNextStepSecondTextListener(fragment);
  }

  @Override public void call(Object value) {
    ChangePasswordNextStepFragment.onSecondTextChanged(fragment, (CharSequence) value);
  }
}
