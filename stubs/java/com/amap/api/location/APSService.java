/*
 * Stand-in for the AMap location SDK: its location service, which the app declares in its
 * manifest. The location stand-in (AMapLocationClient) reads the device's own fix and starts no
 * service, so nothing binds here.
 */
package com.amap.api.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class APSService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
