package com.lorveren.live.ui.mine;

/**
 * Passes each value to onTextChanged as a CharSequence; any other type throws ClassCastException.
 */
final class ChangeSignatureTextListener implements rx.c.c {
  private final ChangeSignatureActivity activity;

  private ChangeSignatureTextListener(ChangeSignatureActivity activity) {
    this.activity = activity;
  }

  public static rx.c.c create(ChangeSignatureActivity activity) {
    return new ChangeSignatureTextListener(activity);
  }

  @Override public void call(Object value) {
    ChangeSignatureActivity.onTextChanged(activity, (CharSequence) value);
  }
}
