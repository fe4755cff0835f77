/*
 * Sends charge-state, start, stop, pile network and pile version requests through one
 * HomeChargeBleModel and passes each reply to the listener set for that kind. Start and stop both
 * call switchPileCharge and differ only in the boolean they pass, so both report to the same
 * switch listener. Listener fields are read when a reply arrives; on each query here a failure
 * gives the listener null and a null success gives it no call.
 */
package com.evrilin.chargehomeclient.ble;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeBleContract;
import com.evrilin.chargehomeclient.model.HomeChargeBleModel;
import com.evrilin.module.http.config.EnergyFailure;

/**
 * Description: 充电蓝牙指令工具类<br>
 *
 */
public class HomeChargeBleUtils implements HomeChargeBleContract.IPresenter {

    private final String TAG = "HomeChargeBleUtils";

    private HomeChargeBleModel bleModel;

    public HomeChargeBleUtils() {
        bleModel = new HomeChargeBleModel();
    }

    public interface OnChargeStateImpl {
        /**
         * 查询充电状态信息<br>
         */
        void onChargeState(HomeChargeStateResponse stateResponse);
    }

    public interface OnChargeSwitchImpl {
        /**
         * 开始充电
         * 停止充电
         */
        void onChargeSwitch(HomeNormalResult switchResult);
    }

    public interface OnPileNetworkImpl {
        /**
         * 查询桩端蓝牙网络是否通畅
         */
        void onPileNetworkState(HomeNormalResult normalResult);
    }

    public interface OnPileBleVersionImpl {
        /**
         * 查询桩端蓝牙版本
         */
        void onPileBleVersion(HomeNormalResult versionResult);
    }

    /**
     * Null until set and after clearCallback; a null field means replies of that kind are ignored.
     */
    private OnChargeStateImpl chargeStateImpl;
    private OnChargeSwitchImpl chargeSwitchImpl;
    private OnPileNetworkImpl onPileNetworkImpl;
    private OnPileBleVersionImpl onPileBleVersionImpl;

    public void setOnChargeStateImpl(OnChargeStateImpl chargeStateImpl) {
        this.chargeStateImpl = chargeStateImpl;
    }

    public void setOnChargeSwitchImpl(OnChargeSwitchImpl chargeSwitchImpl) {
        this.chargeSwitchImpl = chargeSwitchImpl;
    }

    public void setOnPileNetworkImpl(OnPileNetworkImpl onPileNetworkImpl) {
        this.onPileNetworkImpl = onPileNetworkImpl;
    }

    public void setOnPileBleVersionImpl(OnPileBleVersionImpl onPileBleVersionImpl) {
        this.onPileBleVersionImpl = onPileBleVersionImpl;
    }

    /**
     * Resets the state, switch, network and version listeners, so no result reaches them after
     * this call.
     */
    public void clearCallback() {
        this.chargeStateImpl = null;
        this.chargeSwitchImpl = null;
        this.onPileNetworkImpl = null;
        this.onPileBleVersionImpl = null;
    }

    @Override
    public void queryChargeState(String mac) {
        bleModel.queryChargeStatus(mac, new HomeEnergyCallback<HomeChargeStateResponse>() {
            @Override
            public void onSuccessful(HomeChargeStateResponse result) {
                // A null successful state is dropped, so onChargeState receives null only when the
                // model reports failure.
                if (chargeStateImpl != null && result != null) {
                    chargeStateImpl.onChargeState(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (chargeStateImpl != null) {
                    chargeStateImpl.onChargeState(null);
                }
            }
        });
    }

    @Override
    public void startCharge(String mac) {
        // true asks the model to start charging; stopCharge passes false to the same method.
        bleModel.switchPileCharge(mac, true, new HomeEnergyCallback<HomeNormalResult>() {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                // Start and stop share onChargeSwitch, so a caller that sends both close together
                // gets both replies through the same method, in whatever order the model delivers
                // them.
                if (chargeSwitchImpl != null && result != null) {
                    chargeSwitchImpl.onChargeSwitch(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (chargeSwitchImpl != null) {
                    chargeSwitchImpl.onChargeSwitch(null);
                }
            }
        });
    }

    @Override
    public void stopCharge(String mac) {
        // Identical to startCharge except for the false flag.
        bleModel.switchPileCharge(mac, false, new HomeEnergyCallback<HomeNormalResult>() {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                if (chargeSwitchImpl != null && result != null) {
                    chargeSwitchImpl.onChargeSwitch(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (chargeSwitchImpl != null) {
                    chargeSwitchImpl.onChargeSwitch(null);
                }
            }
        });
    }

    @Override
    public void queryPileBleNetwork() {
        // No mac is passed, so this method does not pick which pile is queried.
        bleModel.queryPileBleNetwork(new HomeEnergyCallback<HomeNormalResult>() {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                if (onPileNetworkImpl != null && result != null) {
                    onPileNetworkImpl.onPileNetworkState(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (onPileNetworkImpl != null) {
                    onPileNetworkImpl.onPileNetworkState(null);
                }
            }
        });
    }

    @Override
    public void queryPileBleVersion() {
        // Like the network query, this takes no mac and reports through its own listener, with
        // null on failure.
        bleModel.queryPileBleVersion(new HomeEnergyCallback<HomeNormalResult>() {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                if (onPileBleVersionImpl != null && result != null) {
                    onPileBleVersionImpl.onPileBleVersion(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (onPileBleVersionImpl != null) {
                    onPileBleVersionImpl.onPileBleVersion(null);
                }
            }
        });
    }

}
