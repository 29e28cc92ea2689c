package com.lorveren.live.ui.mine;

import android.graphics.Bitmap;

import com.lorveren.live.imagepicker.ImagePicker;

/**
 * Image picker callback that hands the cropped bitmap and its rotation unchanged to
 * ChangeUserInfoActivity.onAvatarCropped.
 */
final class ChangeUserInfoImageListener implements ImagePicker.Callback {
  private final ChangeUserInfoActivity activity;

  private ChangeUserInfoImageListener(ChangeUserInfoActivity activity) {
    this.activity = activity;
  }

  public static ImagePicker.Callback create(ChangeUserInfoActivity activity) {
    return new ChangeUserInfoImageListener(activity);
  }

  @Override public void onCropped(Bitmap bitmap, float rotation) {
    ChangeUserInfoActivity.onAvatarCropped(activity, bitmap, rotation);
  }
}
