package com.lorveren.live.ui.mine;

/**
 * Passes each value to onThirdTextChanged as a CharSequence; a value of any other type throws
 * ClassCastException.
 */
final class ChangePasswordNextStepThirdTextListener implements rx.c.c {
  private final ChangePasswordNextStepFragment fragment;

  private ChangePasswordNextStepThirdTextListener(ChangePasswordNextStepFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(ChangePasswordNextStepFragment fragment) {
    return new ChangePasswordNextStepThirdTextListener(fragment);
  }

  @Override public void call(Object value) {
    ChangePasswordNextStepFragment.onThirdTextChanged(fragment, (CharSequence) value);
  }
}
