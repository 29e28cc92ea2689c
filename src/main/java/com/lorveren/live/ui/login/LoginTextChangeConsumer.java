package com.lorveren.live.ui.login;

import rx.functions.Action1;

/**
 * Rx action that re-checks its LoginActivity's login button on each emitted text.
 */
final class LoginTextChangeConsumer implements Action1 {
  private final LoginActivity loginActivity;

  private LoginTextChangeConsumer(LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  public static Action1 create(LoginActivity loginActivity) {
    return new LoginTextChangeConsumer(loginActivity);
  }

  @Override
  public void call(Object value) {
    loginActivity.updateLoginState();
  }
}
