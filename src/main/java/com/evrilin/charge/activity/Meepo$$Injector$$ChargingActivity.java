package com.evrilin.charge.activity;

import android.content.Intent;
import android.util.Log;

import com.evrilin.library.meepo.core.Injector;
import com.evrilin.library.meepo.core.Params;

/**
 * Injects the order and station extras into ChargingActivity.
 */
public final class Meepo$$Injector$$ChargingActivity implements Injector {


    @Override
    public void inject(Object target) {
        if (target instanceof ChargingActivity) {
            ChargingActivity activity = (ChargingActivity) target;


            try {
                Intent intent = activity.getIntent();
                if(intent.getParcelableExtra("meepo_entry_params")!=null){
                    Params params = intent.getParcelableExtra("meepo_entry_params");
                    activity.mOrderDetailId = params.getString("orderDetailId");
                    activity.mOrderBaseId = params.getString("orderBaseId");
                    activity.mStationId = params.getString("stationId");
                    activity.mStationName = params.getString("stationName");
                    activity.mCarPlateNo = params.getString("carPlateNo");
                    activity.mCarVinCode = params.getString("carVinCode");
                }else{
                    activity.mOrderDetailId = intent.getStringExtra("orderDetailId");
                    activity.mOrderBaseId = intent.getStringExtra("orderBaseId");
                    activity.mStationId = intent.getStringExtra("stationId");
                    activity.mStationName = intent.getStringExtra("stationName");
                    activity.mCarPlateNo = intent.getStringExtra("carPlateNo");
                    activity.mCarVinCode = intent.getStringExtra("carVinCode");
                }
            } catch (Exception e) {
                Log.w("MeepoInjectException", e.getMessage());
            }



        }
    }
}
