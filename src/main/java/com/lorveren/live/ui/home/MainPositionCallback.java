/*
 * Holds a MainActivity and an index fixed at creation; each emitted value is passed uncast,
 * together with that index, to the static MainActivity.unlockClick.
 */
package com.lorveren.live.ui.home;

import rx.functions.Action1;

final class MainPositionCallback implements Action1 {
  private final MainActivity activity;
  private final int index;

  private MainPositionCallback(MainActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  public static Action1 create(MainActivity activity, int index) {
    return new MainPositionCallback(activity, index);
  }

  @Override public void call(Object openControl) {
    MainActivity.unlockClick(activity, index, openControl);
  }
}
