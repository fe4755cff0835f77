package com.evrilin.chargemap.contract;

import com.evrilin.chargemap.bean.FeedbackTagListBean;
import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the Feedback screen: what its view shows, its presenter asks and its model fetches.
 */
public interface FeedbackContract {

    interface View extends IBaseView {

        void commitSuccess();

        void getTagListSuccess(FeedbackTagListBean feedbackTagListBean);
    }
}
