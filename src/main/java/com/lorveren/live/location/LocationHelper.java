/*
 * Wraps one AMap location client behind a lazily created shared instance and caches the latitude,
 * longitude and city from the last successful fix. requestLocation stores the caller's
 * LocationCallback and starts a one-shot fix. The client reports back through onLocationChanged,
 * which updates the cache, clears needsLocation and tells the stored callback whether the fix
 * worked. startLocation picks either the continuous option set or the one-shot option set.
 * stopLocation and destroy release the client.
 */
package com.lorveren.live.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorveren.live.QBAppLike;

public class LocationHelper implements AMapLocationListener {

    /**
     * Created on the first getInstance call, which needs QBAppLike's application to be available.
     */
    private static LocationHelper instance = null;

    /**
     * Only the latest callback is kept. Each requestLocation call replaces it, and every later fix
     * is reported to it, including fixes from continuous mode.
     */
    private LocationCallback listener;

    private AMapLocationClient client;

    private double latitude;
    private double longitude;
    private String city;

    /**
     * Starts true and becomes false after the first successful fix; nothing here sets it back to
     * true.
     */
    private boolean needsLocation = true;

    public LocationHelper() {
        this.client = new AMapLocationClient(QBAppLike.getInstance().getApplication().getApplicationContext());
        client.setLocationListener(this);
        // The protocol is set through a static setter, not on a per-request option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
    }

    public static LocationHelper getInstance(){
        if (instance == null){
            instance = new LocationHelper();
        }
        return instance;
    }

    private static AMapLocationClientOption buildContinuousOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix every 60000 ms, with address lookup so the city is filled in and a 20-second
        // network timeout.
        option.setInterval(60000);
        option.setNeedAddress(true);

        option.setHttpTimeOut(20 * 1000);

        return option;
    }

    private static AMapLocationClientOption buildOnceOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();

        // 只定位一次
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);

        return option;
    }

    public void requestLocation(LocationCallback listener) {
        this.listener = listener;
        if (!isNeedsLocation()) {
            listener.onResult(true);
        }
        startLocation(LocationMode.Once);
    }

    public void startLocation(LocationMode mode) {
        // Any mode other than Auto, which here means only Once, gets the one-shot options.
        AMapLocationClientOption option = (mode == LocationMode.Auto) ? buildContinuousOption() : buildOnceOption();
        client.setLocationOption(option);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        // A null result is reported as a failure.
        if (location == null) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }

        // Only error code 0 updates the cache; otherwise the previous coordinates and city stay as
        // they were.
        if (location.getErrorCode() == 0) {

            // 定位的类型
            int type = location.getLocationType();
            // 纬度
            latitude = location.getLatitude();
            // 经度
            longitude = location.getLongitude();
            // 城市
            city = location.getCity();
            // 精度信息
            float acc = location.getAccuracy();

            needsLocation = false;

            if (listener != null) {
                listener.onResult(true);
            }

            Log.d("AmapSucc", "location succ:" + "latitude:" + latitude + " || longitude:" + longitude + " || City:" + city );

        } else {
            Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public boolean isNeedsLocation() {
        return needsLocation;
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void destroy() {
       client.onDestroy();
       client = null;
    }

}
