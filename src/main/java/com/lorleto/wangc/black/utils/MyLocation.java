/*
 * Wraps the AMap location client to get a single high-accuracy fix that includes address data.
 * startLocation creates a new client and starts it, and the client then calls onLocationChanged.
 * That method passes either the location or the error code and text to the OnLocationListener.
 * setLocationInfo must be called before starting, and release stops and destroys the client once
 * the fix is no longer needed.
 */
package com.lorleto.wangc.black.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位，结果交给 OnLocationListener
 */
public class MyLocation implements AMapLocationListener {

    private Context mContext;
    private AMapLocationClient mLocationClient;
    private OnLocationListener mListener;

    public MyLocation(Context context) {
        // The application context keeps the location client from holding on to an Activity.
        mContext = context.getApplicationContext();
    }

    public void setLocationInfo(OnLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode stops after the first result, so the listener fires one time per start.
        option.setOnceLocation(true);
        // This asks for reverse-geocoded address fields in the result.
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only LOCATION_SUCCESS counts as a fix; any other code is passed to onLocationFailed
        // along with its error text.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            mListener.onLocationSuccess(location);
        } else {
            mListener.onLocationFailed(location.getErrorCode(), location.getErrorInfo());
        }
    }

    /**
     * 停止定位并释放定位客户端
     */
    public void release() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public interface OnLocationListener {
        void onLocationSuccess(AMapLocation result);

        void onLocationFailed(int errCode, String errInfo);
    }
}
