/*
 * Asks a HomePileBleTestModel for a pile's self-test progress and passes each reply to one
 * progress listener, which gets null on failure and no call when the success result is null.
 */
package com.evrilin.chargehomeclient.ble;

import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileBleTestContract;
import com.evrilin.chargehomeclient.model.HomePileBleTestModel;
import com.evrilin.module.http.config.EnergyFailure;

/**
 * Description: 自检蓝牙指令<br>
 *
 */
public class HomePileBleTestUtils implements HomePileBleTestContract.IPresenter {

    private HomePileBleTestModel pileBleTestModel;

    public HomePileBleTestUtils() {
        pileBleTestModel = new HomePileBleTestModel();
    }

    /**
     * 自检结果<br>
     * 测试过程指令<br>
     * 获取测试结果指令<br>
     */
    public interface OnTestProgressImpl {

        /**
         * 测试过程指令<br>
         * 获取测试结果指令<br>
         */
        void onTestProgress(HomePileTestResponse testProgressResponse);
    }

    /**
     * Read when the reply arrives, not when the request is sent; clearCallback sets it back to
     * null so later replies are dropped.
     */
    private OnTestProgressImpl onTestProgressImpl;

    public void setOnTestProgressImpl(OnTestProgressImpl onTestProgressImpl) {
        this.onTestProgressImpl = onTestProgressImpl;
    }

    public void clearCallback() {
        this.onTestProgressImpl = null;
    }

    @Override
    public void getTestProgress(String mac) {
        pileBleTestModel.requestBleTestProgressData(mac, new HomeEnergyCallback<HomePileTestResponse>() {
            @Override
            public void onSuccessful(HomePileTestResponse result) {
                // Because a null success is dropped here, null in onTestProgress means only that
                // the model reported failure.
                if (onTestProgressImpl != null && result != null) {
                    onTestProgressImpl.onTestProgress(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (onTestProgressImpl != null) {
                    onTestProgressImpl.onTestProgress(null);
                }
            }
        });
    }

    @Override
    public void getUpdateProgressData(String mac) {
    }

    @Override
    public void startVersionUpdate(String mac) {
    }

}
