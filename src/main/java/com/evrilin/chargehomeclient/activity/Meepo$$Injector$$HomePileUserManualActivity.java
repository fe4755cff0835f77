/*
 * Fills HomePileUserManualActivity's title and manual URL from its launching intent, preferring a
 * Params parcel under "meepo_entry_params" and otherwise reading the plain "title" and
 * "user_manual" string extras.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

/**
 * Injects the title and manual url extras into HomePileUserManualActivity.
 */
public final class Meepo$$Injector$$HomePileUserManualActivity implements Injector {


    @Override
    public void inject(Object target) {
        if (target instanceof HomePileUserManualActivity) {
            HomePileUserManualActivity activity = (HomePileUserManualActivity) target;


            try {
                Intent intent = activity.getIntent();
                if(intent.getParcelableExtra("meepo_entry_params")!=null){
                    Params params = intent.getParcelableExtra("meepo_entry_params");
                    activity.mTitle = params.getString("title");
                    activity.mUrl = params.getString("user_manual");
                }else{
                    activity.mTitle = intent.getStringExtra("title");
                    activity.mUrl = intent.getStringExtra("user_manual");
                }
            } catch (Exception e) {
                // Any failure is only logged; fields not yet assigned keep their previous values,
                // which are null on a fresh activity.
                Log.w("MeepoInjectException", e.getMessage());
            }



        }
    }
}
