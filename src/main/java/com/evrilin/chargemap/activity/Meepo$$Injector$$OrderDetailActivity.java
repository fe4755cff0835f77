/*
 * Injects an OrderDetailActivity's base order id and order detail id from its launch Intent. They
 * come from a Params parcel under the entry key when present, and from string extras otherwise.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$OrderDetailActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    if(!(injectObject instanceof OrderDetailActivity)) {
      return;
    }
    OrderDetailActivity injectTarget = (OrderDetailActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        injectTarget.mOrderBaseId = injectField__$params.getString("orderBaseId");
        injectTarget.mOrderDetailId = injectField__$params.getString("orderDetailId");
      } else {
        // With no parcel, a missing key leaves the field null, because getStringExtra returns null
        // for absent extras.
        injectTarget.mOrderBaseId = intent.getStringExtra("orderBaseId");
        injectTarget.mOrderDetailId = intent.getStringExtra("orderDetailId");
      }
    } catch (Exception e) {
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
