package com.lorveren.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorveren.live.beans.response.CityInfo;
import com.lorveren.live.db.CityDataLoader;

import java.util.List;

/**
 * Province and city wheels side by side; choosing a province fills the city wheel with its
 * cities.
 */
public class CityPickerLayout extends LinearLayout {
    private final WheelView provinceWheel;
    private final WheelView cityWheel;

    public CityPickerLayout(Context context) {
        this(context, null);
    }

    public CityPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provinceWheel = new WheelView(context, null);
        cityWheel = new WheelView(context, null);
        addView(provinceWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        List<CityInfo> provinces = CityDataLoader.getInstance().getProvinces();
        provinceWheel.setData(provinces);
        if (!provinces.isEmpty()) {
            setDefaultProvinceInfo(provinces.get(0));
        }
        provinceWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onItemSelected(int index, CityInfo info) {
                showCities(info);
            }

            @Override
            public void onItemSelecting(int index, CityInfo info) {
            }
        });
    }

    private void showCities(CityInfo province) {
        List<CityInfo> cities = CityDataLoader.getInstance().getCities(province.cityId);
        cityWheel.refreshData(cities);
        // the wheel rests on its second row; the first city is moved there
        cityWheel.setDefault(cities.isEmpty() ? null : cities.get(0));
    }

    public void setDefaultProvinceInfo(CityInfo province) {
        if (province != null) {
            provinceWheel.setDefault(province);
            showCities(province);
        }
    }

    public void setDefaultCityID(CityInfo city) {
        cityWheel.setDefault(city);
    }

    public CityInfo getProvince() {
        return provinceWheel.getSelectedInfo();
    }

    public CityInfo getCity() {
        return cityWheel.getSelectedInfo();
    }
}
