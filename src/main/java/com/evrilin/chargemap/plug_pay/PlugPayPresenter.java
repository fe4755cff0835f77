/*
 * Presenter that switches a vehicle's plug-and-pay on or off with one server call and reports back
 * to the attached view. Every callback first hides the loading indicator. Success hands the
 * requested state to the view, while failures show an error toast.
 */
package com.evrilin.chargemap.plug_pay;

import android.content.Context;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.model.BaseModelImpl;
import com.normelio.basework.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 充电线开通 presenter
 */
public class PlugPayPresenter extends BasePresenter<PlugPayContract.View>
        implements PlugPayContract.Presenter {

    private BaseModelImpl mModel = new BaseModelImpl();

    @Override
    public void interrupt() {
        if (mModel != null) {
            mModel.cancel();
        }
    }

    @Override
    public void openAndClosePlugPay(Context context, String vehicleId, boolean isOpen) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vehicleId", vehicleId);
        // The type field carries the direction: true sends open and false sends close, with
        // vehicleId sent as given.
        params.put("type", isOpen ? "open" : "close");
        EnergyHttp.provide(ChargeMapApi.class)
                .openAndClosePlugPay(params)
                .call(context, new EnergyCallback<String>() {
                    @Override
                    public void onSuccessful(String response) {
                        super.onSuccessful(response);
                        // The response text is ignored, and the view is told the state that was
                        // requested. For example, isOpen true leads to handleOpenAndClose(true).
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().handleOpenAndClose(isOpen);
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        // When getView() returns null, the error toast is skipped too, so a
                        // failure with no attached view goes unreported.
                        if (getView() != null) {
                            getView().hideLoading();
                            ToastManager.buildManager().showErrorToast(failure.getMessage());
                        }
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        // Transport-level errors are handled the same way as onFailure, including
                        // skipping the toast when no view is attached.
                        if (getView() != null) {
                            getView().hideLoading();
                            ToastManager.buildManager().showErrorToast(error.getMessage());
                        }
                    }
                });
    }
}
