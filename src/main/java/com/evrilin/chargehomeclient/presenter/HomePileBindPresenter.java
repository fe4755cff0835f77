/*
 * Binds a charging pile for the bind screen: getAddPileData sends the request through a
 * HomeBasePileModel, parses the raw JSON reply into HomeNormalResult, hides loading, and reports
 * onAddPileSuccess or onAddPileFailed. The view is re-read when the answer arrives and nothing
 * happens if it is gone; interrupt cancels through the same model.
 */
package com.evrilin.chargehomeclient.presenter;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomePileBindContract;
import com.evrilin.chargehomeclient.model.HomeBasePileModel;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;
import com.normelio.basework.utils.JsonUtils;

public class HomePileBindPresenter extends BasePresenter<HomePileBindContract.View> implements HomePileBindContract.IPresenter {
    /**
     * The only model this presenter uses; interrupt cancels through it.
     */
    private HomeBasePileModel mHomePileBindModel = new HomeBasePileModel();

    @Override
    public void interrupt() {
        if (mHomePileBindModel != null) {
            mHomePileBindModel.cancel();
        }
    }

    @Override
    public void getAddPileData(HomeAddPileRequest request) {
        mHomePileBindModel.requestHttpAddPileData(request, new HomeEnergyCallback<String>(getView()) {
            @Override
            public void onSuccessful(String string) {
                if (HomePileBindPresenter.this.getView() != null) {
                    HomePileBindPresenter.this.getView().hideLoading();
                    HomeNormalResult bean = JsonUtils.fromJsonString(string, HomeNormalResult.class);
                    // A null parse result and a transport failure both end in onAddPileFailed,
                    // which takes no arguments, so the view gets no error detail either way.
                    if (bean != null) {
                        HomePileBindPresenter.this.getView().onAddPileSuccess(bean);
                    } else {
                        HomePileBindPresenter.this.getView().onAddPileFailed();
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomePileBindPresenter.this.getView() != null) {
                    HomePileBindPresenter.this.getView().hideLoading();
                    HomePileBindPresenter.this.getView().onAddPileFailed();
                }
            }
        });
    }
}
