package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.HttpResult;

import rx.functions.Action1;

/**
 * Stateless singleton. Each value must be an HttpResult and is passed to
 * LivePresentInitTask.savePresentList.
 */
final class LivePresentInitResultAction implements Action1 {

  private static final LivePresentInitResultAction instance = new LivePresentInitResultAction();

  private LivePresentInitResultAction() {

  }

  public static Action1 get() {
    return instance;
  }

  @Override public void call(Object o) {
    HttpResult result = (HttpResult) o;
    LivePresentInitTask.savePresentList(result);
  }
}
