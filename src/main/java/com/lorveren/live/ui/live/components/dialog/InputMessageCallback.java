package com.lorveren.live.ui.live.components.dialog;

import rx.functions.Action1;

/**
 * Adapts an Action1 to InputMessage: every text change refreshes the send button.
 */
final class InputMessageCallback implements Action1<CharSequence> {
  private final InputMessage message;

  private InputMessageCallback(InputMessage message) {
    this.message = message;
  }

  public static Action1<CharSequence> create(InputMessage message) {
    return new InputMessageCallback(message);
  }

  @Override public void call(CharSequence sequence) {
    message.updateSendState();
  }
}
