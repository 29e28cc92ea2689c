/*
 * Forwards each PickerHelper selection, as a raw List, straight to the held activity's
 * onSelectImageB. CertImagesListenerA and CertImagesListenerC do the same for their own handlers.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.imagepicker.PickerHelper;

import java.util.List;

final class CertImagesListenerB implements PickerHelper.SelectionListener {
  private final LiveCertificationActivity activity;

  private CertImagesListenerB(LiveCertificationActivity activity) {
    this.activity = activity;
  }

  public static PickerHelper.SelectionListener wrap(LiveCertificationActivity activity) {
    return new CertImagesListenerB(activity);
  }

  @Override
  public void onSelected(List images) {
    // The list is passed on as received, with no null or empty check here.
    activity.onSelectImageB(images);
  }
}
