/*
 * Adapts an RxJava Action1 to MainActivity: each emitted value is cast to Integer and passed, with
 * the captured activity, to the static onRefreshRequested.
 */
package com.lorveren.live.ui.home;

import rx.functions.Action1;

final class MainRefreshCallback implements Action1 {
  private final MainActivity activity;

  private MainRefreshCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new MainRefreshCallback(activity);
  }

  @Override public void call(Object userID) {
    MainActivity.onRefreshRequested(activity, (Integer) userID);
  }
}
