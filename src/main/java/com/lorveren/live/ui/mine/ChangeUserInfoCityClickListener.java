/*
 * Confirm handler for a location bottom dialog. It closes the dialog, copies the
 * CityPickerLayout's chosen province and city into the activity that opened the dialog, refreshes
 * the shown location and sends both ids to the presenter. The dialog's activity field must be a
 * ChangeUserInfoActivity, or the cast throws.
 */
package com.lorveren.live.ui.mine;

import android.view.View;

import com.lorveren.live.widget.CityPickerLayout;

/**
 * Holds the location dialog and its city picker; a click closes the dialog and saves the picked
 * province and city.
 */
final class ChangeUserInfoCityClickListener implements View.OnClickListener {
  private final BaseBottomDialog outer;

  private final CityPickerLayout cityLayout;

  private ChangeUserInfoCityClickListener(BaseBottomDialog outer,
      CityPickerLayout cityLayout) {
    this.outer = outer;
    this.cityLayout = cityLayout;
  }

  public static View.OnClickListener create(BaseBottomDialog outer,
      CityPickerLayout cityLayout) {
    return new ChangeUserInfoCityClickListener(outer, cityLayout);
  }

  @Override public void onClick(View view) {
    outer.dismiss();
    ChangeUserInfoActivity activity = (ChangeUserInfoActivity) outer.activity;
    activity.city = cityLayout.getCity();
    activity.province = cityLayout.getProvince();
    activity.updateLocationText();
    // A null pick maps to id 0, so a missing province or city is stored and sent as 0 instead of
    // failing.
    activity.userInfo.province = activity.province == null ? 0 : activity.province.cityId;
    activity.userInfo.city = activity.city != null ? activity.city.cityId : 0;
    activity.mPresenter.modifyLocation(activity.userInfo.province, activity.userInfo.city);
  }
}
