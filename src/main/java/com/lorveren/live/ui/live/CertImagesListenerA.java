/*
 * Forwards each PickerHelper selection, as a raw List, straight to the held activity's
 * onSelectImageA. CertImagesListenerB and CertImagesListenerC do the same for their own handlers.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.imagepicker.PickerHelper;

import java.util.List;

final class CertImagesListenerA implements PickerHelper.SelectionListener {
  private final LiveCertificationActivity activity;

  private CertImagesListenerA(LiveCertificationActivity activity) {
    this.activity = activity;
  }

  public static PickerHelper.SelectionListener wrap(LiveCertificationActivity activity) {
    return new CertImagesListenerA(activity);
  }

  @Override
  public void onSelected(List images) {
    // The list is passed on as received, with no null or empty check here.
    activity.onSelectImageA(images);
  }
}
