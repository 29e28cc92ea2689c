/*
 * Adapts an RxJava Action1 to MainActivity: each emitted value is cast to Integer and passed, with
 * the captured activity, to the static onCountChanged.
 */
package com.lorveren.live.ui.home;

import rx.functions.Action1;

final class MainCountCallback implements Action1 {
  private final MainActivity activity;

  private MainCountCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new MainCountCallback(activity);
  }

  @Override public void call(Object unReadCount) {
    MainActivity.onCountChanged(activity, (Integer) unReadCount);
  }
}
