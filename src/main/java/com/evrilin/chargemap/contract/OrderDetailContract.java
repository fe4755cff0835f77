/*
 * Declares the order detail screen's presenter, model and view: payment status, collection
 * payment, comment permission, rights list, a trial calculation, an after-pay sign-up, banners and
 * activity info. Each presenter call except getCanCommentResult has a model request here. The view
 * gets one callback per result, and the trial calculation also has a failure callback.
 */
package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.chargemap.bean.AfterPaySignBean;
import com.evrilin.chargemap.bean.PayRightsListBean;
import com.evrilin.chargemap.bean.TryCalculateBean;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.listener.IBaseView;
import java.util.HashMap;
import java.util.List;

/**
 * The contract of the OrderDetail screen: what its view shows, its presenter asks and its model fetches.
 */
public interface OrderDetailContract {

    interface IPresenter {

        /**
         * The matching model request calls this same string orderDetailId.
         */
        void getPayStatus(String orderId);

        void getCollectionPayResult(String orderId);

        void getCanCommentResult(CanCommentRequest obj);

        /**
         * The matching model request calls the order string orderNo.
         */
        void getRightsList(Context context, String orderId);

        /**
         * Passes an untyped parameter map straight to the model, so the keys are not checked by
         * this interface.
         */
        void tryCalculate(Context context, HashMap<String, Object> param);

        void getAfterPaySign(Context context, HashMap<String, Object> param);

        void requestBanner(Context context);

        void requestActivityInfo(Context context);
    }

    interface Model {

        void requestPayStatusData(String orderDetailId, EnergyCallback<PayResultResponse> callback);

        /**
         * Answers with a Boolean that reaches the view as the primitive isPaySuccess.
         */
        void requestCollectionPayData(String orderDetailId, EnergyCallback<Boolean> callback);

        void requestRightsList(Context context, String orderNo, EnergyCallback<PayRightsListBean> callback);

        void requestTryCalculate(Context context, HashMap<String, Object> params, EnergyCallback<TryCalculateBean> callback);

        void requestAfterPaySign(Context context, HashMap<String, Object> params, EnergyCallback<AfterPaySignBean> callback);

        void requestBanner(EnergyCallback<List<BannerInfoResponse>> callback, Context context);

        void requestActivityInfo(EnergyCallback<ActivityDialogInfoResponse> callback, Context context);
    }

    interface View extends IBaseView {

        void onPayStatusResult(PayResultResponse response);

        void onCollectionPayOrder(boolean isPaySuccess);

        void onCanCommentSuccess(boolean canComment);

        /**
         * Receives the item list taken out of the PayRightsListBean the model returns.
         */
        void getRightsListSuccess(List<PayRightsListBean.PayRightsListItem> items);

        void tryCalculateSuccess(TryCalculateBean tryCalculateBean);

        /**
         * The only failure callback in this view; other requests report only success.
         */
        void tryCalculateFail();

        /**
         * Takes no argument, although the model answers with an AfterPaySignBean.
         */
        void getAfterPaySignSuccess();

        void onBannerSuccess(List<BannerInfoResponse> bannerInfoList);

        void onActivityInfoSuccess(ActivityDialogInfoResponse response);
    }
}
