/*
 * Fetches the charge-gun list for a device through ChargeHttpModel and reports it to one listener
 * as either a non-empty list or an error message. Empty results are turned into failures, and
 * clearCallback drops both the listener and the model.
 */
package com.evrilin.chargemap.http;

import android.content.Context;

import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.chargemap.contract.ChargeHttpContract;
import com.evrilin.chargemap.model.ChargeHttpModel;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;

import java.util.List;

public class ChargeHttpUtils implements ChargeHttpContract.IPresenter {

    private Context mContext;
    private ChargeHttpModel mChargeHttpModel;

    private ChargePileImpl mChargePileImpl;

    /**
     * Unlike the billing listeners, this one has a separate failure method that carries a readable
     * message.
     */
    public interface ChargePileImpl {
        void onChargePileSuccess(List<ChargePileResponse> data);

        void onChargePileFail(String error);
    }

    /**
     * 中斷請求
     */
    public void interrupt() {
        if (mChargeHttpModel != null) {
            mChargeHttpModel.cancel();
        }
    }

    /**
     * 清除引用，結束生命週期
     */
    public void clearCallback() {
        // This also drops the model, which is why interrupt checks the model for null before
        // cancelling.
        mChargeHttpModel = null;
        mChargePileImpl = null;
    }

    public void setChargePileImpl(ChargePileImpl chargePileImpl) {
        this.mChargePileImpl = chargePileImpl;
    }

    public ChargeHttpUtils(Context context) {
        mContext = context;
        mChargeHttpModel = new ChargeHttpModel();
    }

    @Override
    public void getChargePileData(String deviceId) {
        mChargeHttpModel.requestChargePile(deviceId, new EnergyCallback<List<ChargePileResponse>>() {
            @Override
            public void onSuccessful(List<ChargePileResponse> pileResponses) {
                if (mChargePileImpl != null) {
                    // A null or empty list, for example one of size 0, goes to onChargePileFail
                    // with a fixed message, so onChargePileSuccess only ever receives at least one
                    // entry.
                    if (pileResponses == null || pileResponses.size() == 0) {
                        mChargePileImpl.onChargePileFail("暂无充电枪信息");
                    } else {
                        mChargePileImpl.onChargePileSuccess(pileResponses);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mChargePileImpl != null) {
                    // Failure and error both pass their own message through onChargePileFail.
                    mChargePileImpl.onChargePileFail(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mChargePileImpl != null) {
                    mChargePileImpl.onChargePileFail(energyError.getMessage());
                }
            }
        });
    }
}
