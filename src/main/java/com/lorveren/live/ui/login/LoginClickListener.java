/*
 * Forwards every click on the views it is set on to LoginActivity.onClick, so the activity handles
 * them in one place.
 */
package com.lorveren.live.ui.login;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
  private final LoginActivity loginActivity;

  private LoginClickListener(LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  public static View.OnClickListener create(LoginActivity loginActivity) {
    return new LoginClickListener(loginActivity);
  }

  @Override
  public void onClick(View view) {
    loginActivity.onClick(view);
  }
}
