/*
 * Fetches charge-history totals and per-record detail through one HomeChargeHistoryModel and hands
 * each result to the attached view. Each request method passes the model an anonymous
 * HomeEnergyCallback built with the view attached at call time. When the model answers, the
 * callback looks the view up again and does nothing if it is gone; otherwise it hides the loading
 * indicator, then delivers the data. A failure is delivered as null through the same view method
 * that success uses, so the view must read null as failure. interrupt cancels the model's
 * outstanding work through the same instance.
 */
package com.evrilin.chargehomeclient.presenter;

import com.evrilin.chargehomeclient.bean.BaseListBean;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryDetailRequest;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryTotalRequest;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryTotalResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeHistoryContract;
import com.evrilin.chargehomeclient.model.HomeChargeHistoryModel;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

import java.util.List;

public class HomeChargeHistoryPresenter extends BasePresenter<HomeChargeHistoryContract.View> implements HomeChargeHistoryContract.IPresenter {

    /**
     * Created with the presenter and shared by both request methods; interrupt cancels through
     * this same instance.
     */
    private HomeChargeHistoryModel mHomeChargeHistoryModel = new HomeChargeHistoryModel();

    @Override
    public void interrupt() {
        if (mHomeChargeHistoryModel != null) {
            mHomeChargeHistoryModel.cancel();
        }
    }

    @Override
    public void getHistoryTotalData(HomeChargeHistoryTotalRequest request) {
        // The view handed to the callback constructor is the one attached now, while the checks
        // inside re-read getView() when the answer arrives.
        mHomeChargeHistoryModel.requestHistoryTotalData(request, new HomeEnergyCallback<List<HomeChargeHistoryTotalResponse>>(getView()) {
            @Override
            public void onSuccessful(List<HomeChargeHistoryTotalResponse> data) {
                // The view is read again at delivery time because it may have been detached while
                // the request was in flight.
                if (HomeChargeHistoryPresenter.this.getView() != null) {
                    HomeChargeHistoryPresenter.this.getView().hideLoading();
                    HomeChargeHistoryPresenter.this.getView().onHistoryTotal(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargeHistoryPresenter.this.getView() != null) {
                    HomeChargeHistoryPresenter.this.getView().hideLoading();
                    // Null stands for failure here; the failure object's details are not passed
                    // on.
                    HomeChargeHistoryPresenter.this.getView().onHistoryTotal(null);
                }
            }
        });
    }

    @Override
    public void getHistoryDetailData(BaseListBean<HomeChargeHistoryDetailRequest> request) {
        mHomeChargeHistoryModel.requestHistoryDetailData(request, new HomeEnergyCallback<HomeChargeHistoryDetailResponse>(getView()) {
            @Override
            public void onSuccessful(HomeChargeHistoryDetailResponse data) {
                if (HomeChargeHistoryPresenter.this.getView() != null) {
                    HomeChargeHistoryPresenter.this.getView().hideLoading();
                    // Detail results reach the view through onHistoryDetail, the same method the
                    // failure path below uses with null.
                    HomeChargeHistoryPresenter.this.getView().onHistoryDetail(data);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (HomeChargeHistoryPresenter.this.getView() != null) {
                    HomeChargeHistoryPresenter.this.getView().hideLoading();
                    // As with totals, failure becomes a null detail, so a null response body and a
                    // failure look alike to the view.
                    HomeChargeHistoryPresenter.this.getView().onHistoryDetail(null);
                }
            }
        });
    }
}
