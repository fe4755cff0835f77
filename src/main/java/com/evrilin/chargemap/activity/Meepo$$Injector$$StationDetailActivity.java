/*
 * Loads a StationDetailActivity's station id plus two coordinate pairs, a centre point and a
 * current position, from its launch Intent. A Params parcel under the entry key wins when present;
 * otherwise plain extras are read.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$StationDetailActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    if(!(injectObject instanceof StationDetailActivity)) {
      return;
    }
    StationDetailActivity injectTarget = (StationDetailActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        // Longitude keys end in Lng while the fields end in Lon. 0.0 is passed as the default for
        // each coordinate.
        injectTarget.mCenterLon = injectField__$params.getDouble("centerLng",0.0);
        injectTarget.mStationId = injectField__$params.getString("stationId");
        injectTarget.mCenterLat = injectField__$params.getDouble("centerLat",0.0);
        injectTarget.mCurrentLon = injectField__$params.getDouble("currentLng",0.0);
        injectTarget.mCurrentLat = injectField__$params.getDouble("currentLat",0.0);
      } else {
        // getDoubleExtra returns 0.0 for a missing key, so an absent coordinate reads as 0.0,
        // never null.
        injectTarget.mCenterLon = intent.getDoubleExtra("centerLng",0.0);
        injectTarget.mStationId = intent.getStringExtra("stationId");
        injectTarget.mCenterLat = intent.getDoubleExtra("centerLat",0.0);
        injectTarget.mCurrentLon = intent.getDoubleExtra("currentLng",0.0);
        injectTarget.mCurrentLat = intent.getDoubleExtra("currentLat",0.0);
      }
    } catch (Exception e) {
      // A throw partway through leaves the remaining coordinates at their previous values.
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
