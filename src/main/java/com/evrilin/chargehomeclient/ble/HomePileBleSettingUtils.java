/*
 * Reads a pile's setting info and turns its auth control on or off through one
 * HomePileBleSettingModel, passing each reply to the listener set for it. Listener fields are read
 * when the reply arrives, so clearCallback stops delivery of replies still pending.
 */
package com.evrilin.chargehomeclient.ble;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileBleSettingContract;
import com.evrilin.chargehomeclient.model.HomePileBleSettingModel;
import com.evrilin.module.http.config.EnergyFailure;

/**
 * Description: 蓝牙参数设置蓝牙指令工具类<br>
 *
 */
public class HomePileBleSettingUtils implements HomePileBleSettingContract.IPresenter {

    /**
     * Both methods take the same result type; which one fires depends only on the isOpen flag
     * given to setPileAuthControl, not on the reply.
     */
    public interface OnBleAuthControlImpl {
        void onAuthOpenResultImpl(HomeNormalResult normalResponse);

        void onAuthCloseResultImpl(HomeNormalResult normalResponse);
    }

    /**
     * 获取桩端参数设置信息
     */
    public interface OnPileSettingImpl {
        void onPileSettingResult(HomeNormalResult normalResult);
    }

    /**
     * Null until set and after clearCallback; while null, replies of that kind are dropped.
     */
    private OnBleAuthControlImpl onBleAuthControlImpl;
    private OnPileSettingImpl onPileSettingImpl;

    private HomePileBleSettingModel homePileBleSettingModel;

    public HomePileBleSettingUtils() {
        homePileBleSettingModel = new HomePileBleSettingModel();
    }

    public void setOnBleAuthControlImpl(OnBleAuthControlImpl onBleAuthControlImpl) {
        this.onBleAuthControlImpl = onBleAuthControlImpl;
    }

    public void setOnPileSettingImpl(OnPileSettingImpl onPileSettingImpl) {
        this.onPileSettingImpl = onPileSettingImpl;
    }

    public void clearCallback() {
        this.onBleAuthControlImpl = null;
        this.onPileSettingImpl = null;
    }

    @Override
    public void getPileSettingInfo(String mac) {
        homePileBleSettingModel.requestBlePileSettingInfo(mac, new HomeEnergyCallback<HomeNormalResult>() {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                // A null success result is passed on as it is, so null in onPileSettingResult can
                // mean failure or an empty reply.
                if (onPileSettingImpl != null) {
                    onPileSettingImpl.onPileSettingResult(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (onPileSettingImpl != null) {
                    onPileSettingImpl.onPileSettingResult(null);
                }
            }
        });
    }

    @Override
    public void setPileAuthControl(String mac, boolean isOpen) {
        homePileBleSettingModel.requestBlePileAuthControl(mac, isOpen, new HomeEnergyCallback<HomeNormalResult>() {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                if (onBleAuthControlImpl != null && result != null) {
                    // isOpen is captured from the call, so setPileAuthControl(mac, false) always
                    // answers through onAuthCloseResultImpl: the result on success, null on
                    // failure, and no call when the success result is null.
                    if (isOpen) {
                        onBleAuthControlImpl.onAuthOpenResultImpl(result);
                    } else {
                        onBleAuthControlImpl.onAuthCloseResultImpl(result);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (onBleAuthControlImpl != null) {
                    if (isOpen) {
                        onBleAuthControlImpl.onAuthOpenResultImpl(null);
                    } else {
                        onBleAuthControlImpl.onAuthCloseResultImpl(null);
                    }
                }
            }
        });
    }
}
