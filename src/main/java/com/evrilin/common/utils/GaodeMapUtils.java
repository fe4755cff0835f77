/*
 * Wraps the AMap location SDK in a lazily created singleton that makes one-shot, high-accuracy
 * location requests and reports each outcome to a single registered OnBDLocationListener.
 * startLocation builds the client on first use, then stops and restarts it. The inner listener
 * stops the client on every callback and turns the outcome into either an HHLocation with code 0
 * or null with code 1. destroyLocation tears the client down and also clears the registered
 * listener, so callers must register again before the next request. The class also computes
 * straight-line distance between coordinates and loads a custom map style from assets.
 */
package com.evrilin.common.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.evrilin.common.bean.HHLocation;
import com.evrilin.common.manager.EvriLinApi;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class GaodeMapUtils {
    private static final String TAG = "GaodeMapUtils";
    private static GaodeMapUtils instance;

    private GaodeMapUtils() {
    }

    public static GaodeMapUtils getInstance() {
        // The instance is created on the first call, with the class lock taken only while it is
        // still null.
        if (instance == null) {
            synchronized (GaodeMapUtils.class) {
                if (instance == null) {
                    instance = new GaodeMapUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Only one receiver is held, so a new registration replaces the previous one. destroyLocation
     * resets it to null.
     */
    private OnBDLocationListener mOnBDLocationListener;

    public void setOnBDLocationListener(OnBDLocationListener mOnBDLocationListener) {
        this.mOnBDLocationListener = mOnBDLocationListener;
    }

    /**
     * 获取地理位置
     */
    public void getLocation() {
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mALocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;
    private MyAMapLocationListener mMyAMapLocationListener;

    public void startLocation() {
        try {
            if (mALocationClient == null) {
                // The client and its options are built once and reused until destroyLocation
                // clears them.
                mALocationClient = new AMapLocationClient(EvriLinApi.buildSdk().getContext());
                mLocationOption = new AMapLocationClientOption();

                //声明定位回调监听器
                mMyAMapLocationListener = new MyAMapLocationListener();
                mALocationClient.setLocationListener(mMyAMapLocationListener);
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //获取一次定位结果
                mLocationOption.setOnceLocation(true);
                //给定位客户端对象设置定位参数
                mALocationClient.setLocationOption(mLocationOption);
            }
            // Stopping and then starting means a repeated call asks for a fresh single fix with
            // the same options.
            mALocationClient.stopLocation();
            //启动定位
            mALocationClient.startLocation();
        } catch (Exception e) {
            // Any failure while building or starting the client is printed only, and the listener
            // gets no callback in that case.
            e.printStackTrace();
        }
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        if (mALocationClient != null) {
            //关闭client
            mALocationClient.unRegisterLocationListener(mMyAMapLocationListener);
            mALocationClient.stopLocation();
            //销毁定位客户端
            mALocationClient.onDestroy();

            // Nulling these fields makes the next startLocation build a brand-new client.
            mALocationClient = null;
            mLocationOption = null;
            mMyAMapLocationListener = null;
            mOnBDLocationListener = null;
        }
    }

    public class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            HHLog.e("<<<", "------onLocationChanged----" + (aMapLocation != null ? aMapLocation.getErrorCode() : null));
            if (mALocationClient != null) {
                // The client is stopped on every callback, so at most one result is handled per
                // start.
                mALocationClient.stopLocation();
            }
            if (aMapLocation == null) {
                if (mOnBDLocationListener != null) {
                    mOnBDLocationListener.onLocationResult(null, 1);
                }
            } else {
                // Error code 0 means success. Any other code is reported as null with code 1, the
                // same as a null location, so callers cannot see the SDK's specific code.
                if (aMapLocation.getErrorCode() == 0) {
                    if (mOnBDLocationListener != null) {
                        mOnBDLocationListener.onLocationResult(new HHLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(),
                                aMapLocation.getAddress(), aMapLocation.getAdCode()), 0);
                    }
                } else {
                    if (mOnBDLocationListener != null) {
                        mOnBDLocationListener.onLocationResult(null, 1);
                    }
                }
            }
        }
    }

    /**
     * 对象转化成Map
     *
     * @param object 实例对象
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */

    private Map<String, Object> convertBeanToMap(Object object) throws IllegalArgumentException, IllegalAccessException {
        // getDeclaredFields returns only the class's own fields, not inherited ones. setAccessible
        // allows private values to be read into the map.
        Field[] fields=object.getClass().getDeclaredFields();

        Map<String, Object> map = new HashMap<>();

        for (Field field:fields) {
            field.setAccessible(true);
            map.put(field.getName(), field.get(object));
        }

        return map;
    }

    public interface OnBDLocationListener {
        void onLocationResult(HHLocation location, int errorCode);
    }

    public double getDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // 纬度
        double lat1 = latitude1;
        double lat2 = latitude2;
        // 经度
        double lon1 = longitude1;
        double lon2 = longitude2;
        // Delegates to AMapUtils.calculateLineDistance, whose float result is widened to double.
        // Arguments are latitude then longitude for each point.
        return AMapUtils.calculateLineDistance(new LatLng(lat1,lon1),new LatLng(lat2,lon2));
    }

    /**
     * 地图个性化样式设置
     * 需要assets中添加 style.data
     *
     * @param context
     * @param aMap
     */
    public void setMapCustomStyleFile(Context context, AMap aMap) {
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();

        InputStream inputStream = null;
        try {
            // Needs an asset named style.data. If it is missing, an IOException is printed and the
            // map keeps its current style.
            inputStream = context.getAssets().open("style.data");
            // The buffer is sized from available() and filled in a single read, and the whole
            // array is then handed over as style data.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            customMapStyleOptions.setStyleData(b);
            aMap.setCustomMapStyle(customMapStyleOptions);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not the style was applied, and a close
            // failure is only printed.
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }

    private double rad(double d) {
        // Converts degrees to radians, e.g. 180 gives π.
        return d * Math.PI / 180.0;
    }
}
