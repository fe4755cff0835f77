/*
 * Loads the user's car list and saves a new current car through the app's HTTP API, then hands the
 * results to the car list view. Each callback first checks that a view is still attached and hides
 * loading before acting. getCarList passes the list on success and null on both failure and error,
 * so the view treats both the same way. updateCar reports success through handleUpdateCar and
 * reports a failure only as a toast.
 */
package com.evrilin.chargemap.plug_pay.car;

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
import java.util.List;

public class CarListPresenter extends BasePresenter<CarListContract.View> implements CarListContract.Presenter {

    private BaseModelImpl mModel = new BaseModelImpl();

    @Override
    public void getCarList(Context context) {
        EnergyHttp.provide(ChargeMapApi.class).getCarList().call(context,  new EnergyCallback<List<CarInfo>>() {
            @Override
            public void onSuccessful(List<CarInfo> data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().handleCartList(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().handleCartList(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().handleCartList(null);
                }
            }
        });
    }

    @Override
    public void updateCar(CarInfo data, Context context) {
        // The body carries the car's id and plate, with modifySortFlag set to true. The plate
        // comes through the getter, so a missing plate is sent as an empty string.
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", data.getId());
        body.put("plateNumber", data.getPlateNumber());
        body.put("modifySortFlag", true);
        EnergyHttp.provide(ChargeMapApi.class).updateCar(body).call(context, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String data) {
                super.onSuccessful(data);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().handleUpdateCar();
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
                if (getView() != null) {
                    getView().hideLoading();
                    // A failure or error without a message only hides loading. Either way the view
                    // is not told, so the screen stays open with the selection unchanged.
                    if (failure.getMessage() != null) {
                        ToastManager.buildManager().showErrorToast(failure.getMessage());
                    }
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (getView() != null) {
                    getView().hideLoading();
                    if (error.getMessage() != null) {
                        ToastManager.buildManager().showErrorToast(error.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void interrupt() {
        if (mModel != null) {
            mModel.cancel();
        }
    }
}
