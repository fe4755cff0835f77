/*
 * A listener implementation that does nothing. Every callback has an empty body: completion and
 * errors, data sends and resends, TBox acknowledgements, state and control reports, RPA data,
 * calibration and PE switch results. An instance can be passed wherever a SyteLorAuthListener is
 * required and none of these events needs handling.
 */
package com.calleza.svkd.clfor;

import com.calleza.svkd.SyteLorAuthListener;

/**
 * Has no fields, so one instance can be shared by any number of callers.
 */
public class EmptyBleAuthListener implements SyteLorAuthListener {
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void sendData(byte[] bytes, int ackId) {

    }

    @Override
    public void reSendData(byte[] bytes) {

    }

    @Override
    public void onResError(String cmd, String message) {

    }

    @Override
    public void onTboxResponseACK(byte[] bytes, String operate, String reserve, byte[] tboxInfo) {

    }

    @Override
    public void reportState(byte[] bytes) {

    }

    @Override
    public void controlResult(byte[] bytes) {

    }

    @Override
    public void rpaVehicleData(byte[] bytes) {

    }

    @Override
    public void rpaStatus(byte[] bytes) {

    }

    @Override
    public void controlCalibResult(byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void controlScalabilityResult(byte[] bytes) {

    }

    @Override
    public void peSwitchResult(int eventLen, int eventData, byte[] data) {

    }
}
