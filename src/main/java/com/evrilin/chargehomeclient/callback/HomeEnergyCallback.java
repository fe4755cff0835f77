/*
 * Adapts EnergyCallback for screens. On failure or error it hides the optional view's loading
 * indicator and toasts the failure message for 1500; onDone only hides the indicator.
 */
package com.evrilin.chargehomeclient.callback;

import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.listener.IBaseView;

/**
 * 充电桩请求回调
 */
public class HomeEnergyCallback<Data> extends EnergyCallback<Data> {

    /**
     * Null when built with the no-argument constructor, so every use checks it before hiding
     * loading.
     */
    private IBaseView view;

    public HomeEnergyCallback(IBaseView view) {
        this.view = view;
    }

    public HomeEnergyCallback() {
    }

    @Override
    public void onFailure(EnergyFailure failure) {
        if (null != this.view) {
            this.view.hideLoading();
        }
        ToastManager.buildManager().showToast(failure.getMessage(), 1500);
    }

    @Override
    public void onError(EnergyError error) {
        this.onFailure(error);
    }

    @Override
    public void onDone() {
        if (null != this.view) {
            this.view.hideLoading();
        }
    }
}
