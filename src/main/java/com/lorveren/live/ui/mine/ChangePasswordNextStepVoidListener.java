package com.lorveren.live.ui.mine;

/**
 * Passes each value to submitPassword as Void; since Void has no instances, only null gets through
 * the cast.
 */
final class ChangePasswordNextStepVoidListener implements rx.c.c {
  private final ChangePasswordNextStepFragment fragment;

  private ChangePasswordNextStepVoidListener(ChangePasswordNextStepFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.c create(ChangePasswordNextStepFragment fragment) {
    return new ChangePasswordNextStepVoidListener(fragment);
  }

  @Override public void call(Object value) {
    ChangePasswordNextStepFragment.submitPassword(fragment, (Void) value);
  }
}
