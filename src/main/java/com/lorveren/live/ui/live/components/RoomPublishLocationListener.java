/*
 * Receives the outcome of a location request started by RoomPublish.refreshLocation and updates
 * that panel's city text, icon and location flags.
 */
package com.lorveren.live.ui.live.components;

import android.graphics.Color;

import com.lorveren.live.R;
import com.lorveren.live.location.LocationCallback;
import com.lorveren.live.location.LocationHelper;

final class RoomPublishLocationListener implements LocationCallback {
  private final RoomPublish publish;

  private RoomPublishLocationListener(RoomPublish publish) {
    this.publish = publish;
  }

  public static LocationCallback create(RoomPublish publish) {
    return new RoomPublishLocationListener(publish);
  }

  @Override
  public void onResult(boolean success) {
    // mLocationCity is null once the panel's bindings are cleared, so a result that arrives after
    // unbind changes nothing.
    if (this.publish.mLocationCity != null) {
      if (success) {
        this.publish.mLocationCity.setText(LocationHelper.getInstance().getCity());
        // Only the first success turns location on. Later successes update the city text but leave
        // locationEnabled and the icon as they are.
        if (!this.publish.locationAutoSet) {
          this.publish.locationAutoSet = true;
          this.publish.locationEnabled = true;
          this.publish.mLocationIcon.setImageResource(R.drawable.btn_faqi_dingwei_kai);
          this.publish.mLocationCity.setTextColor(Color.WHITE);
        }
      } else if (LocationHelper.getInstance().isNeedsLocation()) {
        this.publish.mLocationCity.setText("定位失败");
      }
      // Set after any result, success or failure, so RoomPublish.onLocationIcon will accept a
      // retry tap.
      this.publish.locationPending = true;
    }
  }
}
