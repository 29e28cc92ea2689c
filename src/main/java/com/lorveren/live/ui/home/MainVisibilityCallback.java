/*
 * Adapts an RxJava Action1 to MainActivity: each emitted value is cast to Integer and passed, with
 * the captured activity, to the static onVisibilityChanged.
 */
package com.lorveren.live.ui.home;

import rx.functions.Action1;

final class MainVisibilityCallback implements Action1 {
  private final MainActivity activity;

  private MainVisibilityCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new MainVisibilityCallback(activity);
  }

  @Override public void call(Object openControl) {
    MainActivity.onVisibilityChanged(activity, (Integer) openControl);
  }
}
