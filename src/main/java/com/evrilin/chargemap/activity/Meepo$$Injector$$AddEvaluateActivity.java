/*
 * Copies launch arguments from the activity's Intent into four fields of an AddEvaluateActivity.
 * The values come from a Params parcel stored under the entry key when one is present, and
 * otherwise from plain Intent extras under the same key names.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$AddEvaluateActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    // Any other object is ignored, so passing the wrong target does nothing.
    if(!(injectObject instanceof AddEvaluateActivity)) {
      return;
    }
    AddEvaluateActivity injectTarget = (AddEvaluateActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      // The parcel takes precedence: when it exists, plain extras with these keys are never read.
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        injectTarget.mIsShowAsDialog = injectField__$params.getBoolean("isShowAsDialog",false);
        injectTarget.mStationName = injectField__$params.getString("stationName");
        injectTarget.mStationId = injectField__$params.getString("stationId");
        injectTarget.mOrderDetailId = injectField__$params.getString("orderDetailId");
      } else {
        injectTarget.mIsShowAsDialog = intent.getBooleanExtra("isShowAsDialog",false);
        injectTarget.mStationName = intent.getStringExtra("stationName");
        injectTarget.mStationId = intent.getStringExtra("stationId");
        injectTarget.mOrderDetailId = intent.getStringExtra("orderDetailId");
      }
    } catch (Exception e) {
      // A throw leaves earlier fields set and later ones untouched, and is only logged.
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
