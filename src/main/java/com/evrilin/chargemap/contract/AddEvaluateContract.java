package com.evrilin.chargemap.contract;

import com.normelio.basework.listener.IBaseView;
import com.evrilin.chargemap.bean.response.EvaluateRemarkResponse;
import com.evrilin.module.http.config.EnergyCallback;
import java.util.List;

/**
 * The contract of the AddEvaluate screen: what its view shows, its presenter asks and its model fetches.
 */
public interface AddEvaluateContract {

    interface IPresenter {

        void getRemarkUrl();

        void getEvaluateRemark();
    }

    interface Model {

        void requestRemarkUlr(EnergyCallback<String> callback);

        void requestEvaluateRemark(EnergyCallback<List<EvaluateRemarkResponse>> callback);
    }

    interface View extends IBaseView {

        void onRemarkUrlSuccess(String url);

        void onEvaluateRemarkList(List<EvaluateRemarkResponse> list);
    }
}
