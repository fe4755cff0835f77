/*
 * Populates a LockListActivity with a scan-origin flag, a station id and a station latitude and
 * longitude from its launch Intent. A Params parcel under the entry key is used when present;
 * otherwise the same keys are read as plain extras.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$LockListActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    if(!(injectObject instanceof LockListActivity)) {
      return;
    }
    LockListActivity injectTarget = (LockListActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        injectTarget.mIsFromZeekrScan = injectField__$params.getBoolean("isFromZeekrScan",false);
        injectTarget.mStationId = injectField__$params.getString("stationId");
        // Coordinates arrive as strings under the short keys lat and lng, not as numbers.
        injectTarget.mStationLat = injectField__$params.getString("lat");
        injectTarget.mStationLng = injectField__$params.getString("lng");
      } else {
        // An absent flag reads as false.
        injectTarget.mIsFromZeekrScan = intent.getBooleanExtra("isFromZeekrScan",false);
        injectTarget.mStationId = intent.getStringExtra("stationId");
        injectTarget.mStationLat = intent.getStringExtra("lat");
        injectTarget.mStationLng = intent.getStringExtra("lng");
      }
    } catch (Exception e) {
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
