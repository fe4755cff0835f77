/*
 * Supplies a ParkingChargeOrderPaySuccessActivity with its order id, taken from the launch Intent.
 * It reads from a Params parcel under the entry key when present, and otherwise from the orderId
 * string extra.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$ParkingChargeOrderPaySuccessActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    if(!(injectObject instanceof ParkingChargeOrderPaySuccessActivity)) {
      return;
    }
    ParkingChargeOrderPaySuccessActivity injectTarget = (ParkingChargeOrderPaySuccessActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      // If the parcel exists, the plain orderId extra is never consulted.
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        injectTarget.mOrderId = injectField__$params.getString("orderId");
      } else {
        injectTarget.mOrderId = intent.getStringExtra("orderId");
      }
    } catch (Exception e) {
      // Errors are logged and swallowed.
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
