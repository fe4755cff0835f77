package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the PaySuccess screen: what its view shows, its presenter asks and its model fetches.
 */
public interface PaySuccessContract {

    interface IPresenter {

        void getCanCommentResult(CanCommentRequest obj);

        void requestActivityInfo(Context context);
    }

    interface View extends IBaseView {

        void onCanCommentSuccess(boolean isCanComment);

        void onActivityInfSuccess(ActivityDialogInfoResponse response);
    }
}
