/*
 * A pass-through screen that runs LockModel.checkLockAuth for the station injected by Meepo before
 * the lock list opens. When the callback reports a user location, it navigates to the lock-list
 * route with the original station id, coordinates and scan flag, then finishes. The location
 * passed to the callback is not forwarded. If the callback asks to finish instead, the screen
 * simply closes without navigating.
 */
package com.evrilin.chargemap.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.library.meepo.Meepo;

public class LockListTransitionActivity extends AppCompatActivity {
    String mStationId;
    String mStationLat;
    String mStationLng;
    boolean mIsFromZeekrScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hhny_cm_activity_lock_list_transition);
        Meepo.inject(this);

        LockModel lockModel = new LockModel();
        // Both coordinate fields must hold numeric text, because Double.parseDouble throws before
        // checkLockAuth is reached otherwise.
        lockModel.checkLockAuth(this, "", mStationId, Double.parseDouble(mStationLat), Double.parseDouble(mStationLng), new LocationResultCallback() {
            @Override
            public void onUserLocation(double lat, double lng) {
                Meepo.build(LockListTransitionActivity.this, "hh_energy://page/chargeMap/lockList")
                        .param("stationId", mStationId)
                        .param("lat", mStationLat)
                        .param("lng", mStationLng)
                        .param("isFromZeekrScan", mIsFromZeekrScan)
                        .navigate();

                // Finishing after navigate takes this screen off the back stack, so going back
                // from the list does not return here.
                finish();
            }

            @Override
            public void onFinishActivity() {
                finish();
            }
        });
    }
}
