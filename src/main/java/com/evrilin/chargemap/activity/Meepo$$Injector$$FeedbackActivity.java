/*
 * Sets a FeedbackActivity's contact id, order detail id and integer type from its launch Intent,
 * preferring a Params parcel under the entry key over plain extras.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$FeedbackActivity implements Injector{
  @Override
  public void inject(Object injectObject) {
    if(!(injectObject instanceof FeedbackActivity)) {
      return;
    }
    FeedbackActivity injectTarget = (FeedbackActivity)injectObject;

    try {
      Intent intent = injectTarget.getIntent();
      if (intent.getParcelableExtra("meepo_entry_params") != null) {
        Params injectField__$params = intent.getParcelableExtra("meepo_entry_params");
        injectTarget.mContactorId = injectField__$params.getString("contactorId");
        injectTarget.mOrderDetailId = injectField__$params.getString("orderDetailId");
        // 0 is passed as the default for the type.
        injectTarget.mType = injectField__$params.getInt("type",0);
      } else {
        injectTarget.mContactorId = intent.getStringExtra("contactorId");
        injectTarget.mOrderDetailId = intent.getStringExtra("orderDetailId");
        injectTarget.mType = intent.getIntExtra("type",0);
      }
    } catch (Exception e) {
      // Exceptions are swallowed after a warning log, so the activity continues with whatever
      // fields were set before the throw.
      Log.w("MeepoInjectException", e.getMessage());


    }

  }
}
