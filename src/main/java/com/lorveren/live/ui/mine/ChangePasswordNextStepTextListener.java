/*
 * RxJava Action1, built only through create, that ties emissions from a text source to a single
 * held fragment.
 */
package com.lorveren.live.ui.mine;

/**
 * Calls updateOkButton on the held fragment for each text value.
 */
final class ChangePasswordNextStepTextListener implements rx.functions.Action1 {
  private final ChangePasswordNextStepFragment fragment;

  private ChangePasswordNextStepTextListener(ChangePasswordNextStepFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(ChangePasswordNextStepFragment fragment) {
    return new ChangePasswordNextStepTextListener(fragment);
  }

  /**
   * The value itself is ignored, so an emitted null or non-text object still triggers the update.
   */
  @Override public void call(Object value) {
    fragment.updateOkButton();
  }
}
