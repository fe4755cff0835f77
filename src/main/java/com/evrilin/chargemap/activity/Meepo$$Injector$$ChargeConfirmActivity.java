/*
 * Fills a ChargeConfirmActivity's pile info and QR code strings from its launch Intent. It reads a
 * Params parcel under the entry key when one exists, and plain string extras otherwise.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$ChargeConfirmActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    if(!(injectObject instanceof ChargeConfirmActivity)) {
      return;
    }
    ChargeConfirmActivity injectTarget = (ChargeConfirmActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      // Only the parcel is read when it exists, even if plain extras with these keys are also
      // present.
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        injectTarget.mPileInfo = injectField__$params.getString("pileInfo");
        injectTarget.qrCode = injectField__$params.getString("qrCode");
      } else {
        // getStringExtra yields null for an absent key, so either field may end up null.
        injectTarget.mPileInfo = intent.getStringExtra("pileInfo");
        injectTarget.qrCode = intent.getStringExtra("qrCode");
      }
    } catch (Exception e) {
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
