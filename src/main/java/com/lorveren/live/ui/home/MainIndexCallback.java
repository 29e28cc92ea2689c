/*
 * Adapts an RxJava Action1 to MainActivity: each emitted value is cast to Integer and passed, with
 * the captured activity, to the static onIndexChanged.
 */
package com.lorveren.live.ui.home;

import rx.functions.Action1;

final class MainIndexCallback implements Action1 {
  private final MainActivity activity;

  private MainIndexCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new MainIndexCallback(activity);
  }

  @Override public void call(Object onIndex) {
    MainActivity.onIndexChanged(activity, (Integer) onIndex);
  }
}
