/*
 * Presents the home charger's Bluetooth connection features to a view: connection authorisation,
 * fetching the connection list and deleting Bluetooth data. Each request is handed to one shared
 * HomePileBleConnectModel with an anonymous HomeEnergyCallback, which re-checks the attached view,
 * hides its loading state and forwards the outcome. Failures reach the view as a null argument to
 * the same result method used for success. interrupt cancels whatever the model has in flight.
 */
package com.evrilin.chargehomeclient.presenter;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileBleConnectContract;
import com.evrilin.chargehomeclient.model.HomePileBleConnectModel;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

import java.util.List;

/**
 * 家充蓝牙接口相关
 */
public class HomePileBleConnectAuthPresenter extends BasePresenter<HomePileBleConnectContract.View>
        implements HomePileBleConnectContract.IPresenter {

    /**
     * Created once in the constructor and shared by all requests, so interrupt cancels them
     * through this one instance.
     */
    private HomePileBleConnectModel connectModel;

    public HomePileBleConnectAuthPresenter() {
        connectModel = new HomePileBleConnectModel();
    }

    @Override
    public void requestConnectAuth(String deviceId, String authCode) {
        connectModel.requestBleConnectAuth(deviceId, authCode, new HomeEnergyCallback<HomeNormalResult>(getView()) {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                // The view is looked up again when the response arrives, because it may have been
                // detached while the request was running; if it is gone, nothing is hidden or
                // delivered.
                if (HomePileBleConnectAuthPresenter.this.getView() != null) {
                    HomePileBleConnectAuthPresenter.this.getView().hideLoading();
                    // The result is passed on without a null check, so onBleConnectAuth can
                    // receive null on success as well as on failure.
                    HomePileBleConnectAuthPresenter.this.getView().onBleConnectAuth(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileBleConnectAuthPresenter.this.getView() != null) {
                    HomePileBleConnectAuthPresenter.this.getView().hideLoading();
                    // A failure is reported as null rather than through a separate error method,
                    // so the view must treat null as "authorisation failed".
                    HomePileBleConnectAuthPresenter.this.getView().onBleConnectAuth(null);
                }
            }
        });
    }

    @Override
    public void requestBleConnectList() {
        connectModel.requestBleConnectList(new HomeEnergyCallback<List<HomePileListSyncRequest>>(getView()) {
            @Override
            public void onSuccessful(List<HomePileListSyncRequest> data) {
                if (HomePileBleConnectAuthPresenter.this.getView() != null) {
                    HomePileBleConnectAuthPresenter.this.getView().hideLoading();
                    // A null list on success is dropped: loading is hidden but no result callback
                    // fires, unlike the failure path, which delivers null.
                    if (data != null) {
                        HomePileBleConnectAuthPresenter.this.getView().onBleConnectListResult(data);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileBleConnectAuthPresenter.this.getView() != null) {
                    HomePileBleConnectAuthPresenter.this.getView().hideLoading();
                    HomePileBleConnectAuthPresenter.this.getView().onBleConnectListResult(null);
                }
            }
        });
    }

    @Override
    public void requestBleDeleteData() {
        connectModel.requestDeleteBleData(new HomeEnergyCallback<HomeNormalResult>(getView()) {
            @Override
            public void onSuccessful(HomeNormalResult data) {
                if (HomePileBleConnectAuthPresenter.this.getView() != null) {
                    HomePileBleConnectAuthPresenter.this.getView().hideLoading();
                    // Same rule as the list request: null success data produces no onBleDeleteData
                    // call.
                    if (data != null) {
                        HomePileBleConnectAuthPresenter.this.getView().onBleDeleteData(data);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileBleConnectAuthPresenter.this.getView() != null) {
                    HomePileBleConnectAuthPresenter.this.getView().hideLoading();
                    HomePileBleConnectAuthPresenter.this.getView().onBleDeleteData(null);
                }
            }
        });
    }

    @Override
    public void interrupt() {
        // The field is always assigned in the constructor, so this check only matters if it is
        // cleared elsewhere.
        if (connectModel != null) {
            connectModel.cancel();
        }
    }
}
