/*
 * Fills PlugPayActivity.vinCode from its launch intent. It prefers the string in a Params parcel
 * under meepo_entry_params and otherwise uses the plain vinCode extra. Any exception is logged as
 * a warning and leaves the field unchanged, and other target types are ignored.
 */
package com.evrilin.chargemap.plug_pay;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

public final class Meepo$$Injector$$PlugPayActivity implements Injector {

  @Override
  public void inject(Object target) {
    if (target instanceof PlugPayActivity) {
      PlugPayActivity self = (PlugPayActivity) target;

      try {
        Intent intent = self.getIntent();
        if (intent.getParcelableExtra("meepo_entry_params") != null) {
          self.vinCode = ((Params)intent.getParcelableExtra("meepo_entry_params")).getString("vinCode");
        } else {
          self.vinCode = intent.getStringExtra("vinCode");
        }
      } catch (Exception e) {
        Log.w("MeepoInjectException", e.getMessage());
      }
    }
  }
}
