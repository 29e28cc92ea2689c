package com.lorveren.live.ui.mine;

import android.view.View;

import com.lorveren.live.widget.CityPickerLayout;

/**
 * Holds both the ChangeUserInfoActivity$2 instance and the city picker layout, so onCityConfirmed
 * gets both plus the clicked view.
 */
final class ChangeUserInfoCityClickListener implements View.OnClickListener {
  private final ChangeUserInfoActivity$2 outer;

  private final CityPickerLayout cityLayout;

  private ChangeUserInfoCityClickListener(ChangeUserInfoActivity$2 outer,
      CityPickerLayout cityLayout) {
    this.outer = outer;
    this.cityLayout = cityLayout;
  }

  public static View.OnClickListener create(ChangeUserInfoActivity$2 outer,
      CityPickerLayout cityLayout) {
    return new ChangeUserInfoCityClickListener(outer, cityLayout);
  }

  @Override public void onClick(View view) {
    ChangeUserInfoActivity$2.onCityConfirmed(outer, cityLayout, view);
  }
}
