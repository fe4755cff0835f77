/*
 * Loads feedback tags for a tag type and submits a feedback map through FeedbackModel. Only
 * successful results reach the view; the failure and error overrides just call the EnergyCallback
 * defaults. interrupt has an empty body, so pending model requests are not cancelled through it.
 */
package com.evrilin.chargemap.presenter;

import android.content.Context;

import com.evrilin.chargemap.bean.FeedbackTagListBean;
import com.evrilin.chargemap.contract.FeedbackContract;
import com.evrilin.chargemap.model.FeedbackModel;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.presenter.BasePresenter;

import java.util.HashMap;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> {
    private FeedbackModel mFeedbackModel = new FeedbackModel();


    /**
     * tag_type is passed to the model unchanged. The result goes to getTagListSuccess only when a
     * view is attached.
     */
    public void getFeedbackTagList(Context context, String tag_type) {
        mFeedbackModel.getFeedbackTagList(context, tag_type, new EnergyCallback<FeedbackTagListBean>() {


            @Override
            public void onSuccessful(FeedbackTagListBean tagListBean) {
                super.onSuccessful(tagListBean);
                if (getView() != null) {
                    getView().getTagListSuccess(tagListBean);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
            }
        });
    }


    /**
     * The map is sent as given. A successful submit calls commitSuccess, which takes no response
     * data.
     */
    public void commitFeedback(Context context, HashMap<String, Object> map) {
        mFeedbackModel.commitFeedback(context, map, new EnergyCallback<Object>() {

            @Override
            public void onBefore() {
                super.onBefore();
                // getView() is used here without a null check, so a view must be attached when
                // onBefore runs.
                getView().hideLoading();
            }

           @Override
            public void onSuccessful(Object object) {
                super.onSuccessful(object);
                if (getView() != null) {
                    getView().commitSuccess();
                }
            }

            // Failure and error do nothing beyond the defaults, so the view gets no callback for a
            // failed submit.
            @Override
            public void onFailure(EnergyFailure failure) {
                super.onFailure(failure);
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
            }
        });
    }


    @Override
    public void interrupt() {
    }
}
