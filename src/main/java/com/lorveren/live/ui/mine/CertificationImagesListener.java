package com.lorveren.live.ui.mine;

import java.util.List;

import com.lorveren.live.imagepicker.ImagePicker;

/**
 * Image-picker callback that passes the selected images, together with the position captured at
 * creation, to CertificationActivity.onImagePicked.
 */
final class CertificationImagesListener implements ImagePicker.OnImagesSelected {
  private final CertificationActivity activity;
  private final int position;

  private CertificationImagesListener(CertificationActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static ImagePicker.OnImagesSelected create(CertificationActivity activity, int position) {
    return new CertificationImagesListener(activity, position);
  }

  @Override
  public void onImagesSelected(List images) {
    activity.onImagePicked(position, images);
  }
}
