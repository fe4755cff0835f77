/*
 * Gives a LockListTransitionActivity the same four launch values that the lock list screen
 * receives: a scan-origin flag, a station id and string coordinates. It reads them from a Params
 * parcel under the entry key if present, and from plain Intent extras otherwise.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$LockListTransitionActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    if(!(injectObject instanceof LockListTransitionActivity)) {
      return;
    }
    LockListTransitionActivity injectTarget = (LockListTransitionActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      // The presence of the parcel alone picks the branch; its individual keys may still be
      // missing.
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        injectTarget.mIsFromZeekrScan = injectField__$params.getBoolean("isFromZeekrScan",false);
        injectTarget.mStationLat = injectField__$params.getString("lat");
        injectTarget.mStationId = injectField__$params.getString("stationId");
        injectTarget.mStationLng = injectField__$params.getString("lng");
      } else {
        injectTarget.mIsFromZeekrScan = intent.getBooleanExtra("isFromZeekrScan",false);
        injectTarget.mStationLat = intent.getStringExtra("lat");
        injectTarget.mStationId = intent.getStringExtra("stationId");
        injectTarget.mStationLng = intent.getStringExtra("lng");
      }
    } catch (Exception e) {
      // Failures are only logged as warnings.
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
