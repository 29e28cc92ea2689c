/*
 * Adapts an RxJava Action1 to a LivePresentInitTask: each emitted value is cast to HttpResult and
 * passed to that task's downloadUpgrade, so any other value type throws ClassCastException.
 */
package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.HttpResult;

import rx.functions.Action1;

final class LivePresentInitCallback implements Action1 {

  private final LivePresentInitTask task;

  private LivePresentInitCallback(LivePresentInitTask task) {
    this.task = task;
  }

  public static Action1 create(LivePresentInitTask task) {
    return new LivePresentInitCallback(task);
  }

  @Override public void call(Object o) {
    HttpResult result = (HttpResult) o;
    task.downloadUpgrade(result);
  }
}
