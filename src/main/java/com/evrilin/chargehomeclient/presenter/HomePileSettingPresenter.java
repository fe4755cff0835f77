/*
 * Drives the home charger settings screen with two requests, adding a charger and loading the
 * charger list, both sent through one HomePileSettingModel. The add request returns raw JSON text,
 * which is parsed here into HomeNormalResult before the view is told of success or failure. The
 * list request hands its data to the view as it arrives. Each callback re-checks that a view is
 * still attached before touching it.
 */
package com.evrilin.chargehomeclient.presenter;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileSettingContract;
import com.evrilin.chargehomeclient.model.HomePileSettingModel;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

import java.util.List;

/**
 * 家充设置
 */
public class HomePileSettingPresenter extends BasePresenter<HomePileSettingContract.View>
        implements HomePileSettingContract.IPresenter {

    /**
     * Sole model instance; every request and cancel goes through it.
     */
    private HomePileSettingModel mHomePileSettingModel;

    public HomePileSettingPresenter() {
        mHomePileSettingModel = new HomePileSettingModel();
    }

    @Override
    public void interrupt() {
        if (mHomePileSettingModel != null) {
            mHomePileSettingModel.cancel();
        }
    }

    @Override
    public void getAddPileData(HomeAddPileRequest mHomeAddPileRequest) {
        mHomePileSettingModel.requestHttpAddPileData(mHomeAddPileRequest, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String data) {
                if (HomePileSettingPresenter.this.getView() != null) {
                    HomePileSettingPresenter.this.getView().hideLoading();
                    // The add response arrives as a String, so it is parsed here; a body that does
                    // not parse to an object yields null.
                    HomeNormalResult mHomeNormalResult = JsonUtils.fromJsonString(data, HomeNormalResult.class);
                    if (mHomeNormalResult != null) {
                        HomePileSettingPresenter.this.getView().onAddPileSuccess(mHomeNormalResult);
                    } else {
                        // An unparseable response is reported exactly like a network failure, so
                        // the view cannot tell the two apart.
                        HomePileSettingPresenter.this.getView().onAddPileFailed();
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileSettingPresenter.this.getView() != null) {
                    HomePileSettingPresenter.this.getView().hideLoading();
                    HomePileSettingPresenter.this.getView().onAddPileFailed();
                }
            }
        });
    }

    @Override
    public void getPileData() {
        mHomePileSettingModel.requestHttpPileData(new HomeEnergyCallback<List<HomePileInfoResponse>>(getView()) {
            @Override
            public void onSuccessful(List<HomePileInfoResponse> data) {
                if (HomePileSettingPresenter.this.getView() != null) {
                    HomePileSettingPresenter.this.getView().hideLoading();
                    // The list is forwarded unchecked, so onPileSuccess may receive null even on
                    // success.
                    HomePileSettingPresenter.this.getView().onPileSuccess(data);
                }

            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileSettingPresenter.this.getView() != null) {
                    HomePileSettingPresenter.this.getView().hideLoading();
                    // Failure also goes through onPileSuccess, with null, so the view must treat
                    // null as the error case.
                    HomePileSettingPresenter.this.getView().onPileSuccess(null);
                }
            }
        });
    }


}
