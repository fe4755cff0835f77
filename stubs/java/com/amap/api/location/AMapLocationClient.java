/*
 * Stand-in for the AMap location SDK (the phone's GPS/network positioning, a device that is not
 * here). startLocation answers from Android's own LocationManager: its last known GPS or network
 * fix (which a test can set, as the system would), else the error code 12 (no location), which
 * the app treats as "not located". No address lookup runs: the address stays empty.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private boolean mStarted;

    public AMapLocationClient(Context context) throws Exception {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mStarted = true;
        mHandler.post(() -> {
            if (mStarted && mListener != null) {
                mListener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }

    private AMapLocation locate() {
        Location fix = null;
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, 0, 0);
        }
        return fix == null ? new AMapLocation(12, 0, 0) : new AMapLocation(0, fix.getLatitude(), fix.getLongitude());
    }
}
