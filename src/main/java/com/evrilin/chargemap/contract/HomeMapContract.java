/*
 * Declares the home map screen's presenter, model and view: message center data, plug-and-pay
 * entry check, station bubble, comment permission, activity popups, function center and feedback
 * contacts. Five presenter calls have a model request in this Model. getStationBubbleInfo and
 * getCanCommentResult have none here, although the view still has callbacks for their results.
 */
package com.evrilin.chargemap.contract;

import android.content.Context;
import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.CheckPlugPayEntranceResponse;
import com.evrilin.chargemap.bean.response.FunctionCenterListResponse;
import com.evrilin.chargemap.bean.response.MessageCenterResponse;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.listener.IBaseView;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import java.util.List;

/**
 * The contract of the HomeMap screen: what its view shows, its presenter asks and its model fetches.
 */
public interface HomeMapContract {

    interface IPresenter {

        void getMessageCenterInfo();

        void checkPlugPayEntrance(Context context);

        /**
         * Also takes the user's latitude and longitude along with the station id; this Model has
         * no matching request.
         */
        void getStationBubbleInfo(Context context, String stationId, double userLatitude, double userLongitude);

        /**
         * Takes the detail bean with the request so onCanCommentSuccess can return it with the
         * answer, letting the view pair each result with its station.
         */
        void getCanCommentResult(CanCommentRequest stationData, ChargeStationDetailResponse detailBean);

        /**
         * The model's matching method calls this same string orderType.
         */
        void getActivityInfo(Context context, String businessType);

        void getFunctionCenterList(Context context);

        void getFeedbackContactorList(Context context);
    }

    interface Model {

        void requestMessageCenterInfo(EnergyCallback<List<MessageCenterResponse>> callback);

        void requestCheckPlugPayEntrance(Context context, EnergyCallback<CheckPlugPayEntranceResponse> callback);

        /**
         * Answers with the whole ActivityDialogInfoResponse, while the view gets only its popup
         * list.
         */
        void getActivityInfo(Context context, String orderType, EnergyCallback<ActivityDialogInfoResponse> callback);

        void getFunctionCenterList(Context context, EnergyCallback<FunctionCenterListResponse> callback);

        void getFeedbackContactorList(Context context, EnergyCallback<FeedbackContactorBean> callback);
    }

    interface View extends IBaseView {

        void onMessageCenterData(List<MessageCenterResponse> list);

        void handleCheckPlugPayEntrance(CheckPlugPayEntranceResponse response);

        void onStationBubbleResult(StationBubbleResponse response);

        /**
         * Takes a boxed Boolean, unlike the primitive used in other contracts, so a null answer
         * can reach the view.
         */
        void onCanCommentSuccess(Boolean canComment, ChargeStationDetailResponse detailBean);

        /**
         * Receives only the ActivityInfo list, not the full reply the model returns.
         */
        void onActivityInfoResult(List<ActivityDialogInfoResponse.ActivityInfo> popupList);

        void onFunctionCenterListResult(FunctionCenterListResponse response);

        void getFeedbackContactorListSuccess(FeedbackContactorBean bean);
    }
}
