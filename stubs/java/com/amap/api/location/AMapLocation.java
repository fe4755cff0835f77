/* Stand-in for the AMap location SDK: see AMapLocationClient. A Location, as the SDK's, so a map's location source takes it;
   as the SDK's, its extras carry the error code ("errorCode"). */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final int errorCode;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, double latitude, double longitude) {
        super("amap");
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        Bundle extras = new Bundle();
        extras.putInt("errorCode", errorCode);
        setExtras(extras);
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    /** the fix comes from the device alone, which names no city */
    public String getCity() {
        return "";
    }
}
