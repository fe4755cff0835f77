/*
 * Fills ScanActivity's type and mFromType from its launch intent, preferring a Params parcelable
 * under meepo_entry_params and otherwise reading plain int extras.
 */
package com.evrilin.scan.ui;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$ScanActivity implements Injector {

  @Override
  public void inject(Object object) {
    if(object instanceof ScanActivity) {
      ScanActivity target = (ScanActivity) object;

      try {
        Intent intent = target.getIntent();
        // Either source yields 0 for a missing key.
        if (intent.getParcelableExtra("meepo_entry_params") != null) {
          Params params = intent.getParcelableExtra("meepo_entry_params");

          target.type = params.getInt("type",0);
          target.mFromType = params.getInt("fromType",0);
        } else {
          target.type = intent.getIntExtra("type",0);
          target.mFromType = intent.getIntExtra("fromType",0);
        }
      } catch (Exception e) {
        // An exception is only logged, leaving whatever fields were already set.
        Log.w("MeepoInjectException", e.getMessage());
      }

    }
  }
}
