/*
 * Declares the presenter and model for a station's comments: radar scores, labels, a paged comment
 * list, liking and deleting. Each presenter call has one model request, and each request returns
 * its result through an EnergyCallback. No view interface is declared here.
 */
package com.evrilin.chargemap.contract;

import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.CommentLikeRequest;
import com.evrilin.chargemap.bean.request.CommentListRequest;
import com.evrilin.chargemap.bean.response.CommentLabelResponse;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.bean.response.CommentRadarResponse;
import com.evrilin.module.http.config.EnergyCallback;
import java.util.List;

/**
 * The contract of the CommentHttp screen: what its view shows, its presenter asks and its model fetches.
 */
public interface CommentHttpContract {

    interface IPresenter {

        void getRadarData(String stationId);

        void getCommentLabel(String stationId);

        void getCommentList(BaseListRequest<CommentListRequest> body);

        void getCommentLike(CommentLikeRequest body);

        /**
         * The matching model request calls this same string remarkId.
         */
        void goCommentDelete(String commentId);
    }

    interface Model {

        void requestCommentRadarData(String stationId, EnergyCallback<CommentRadarResponse> callback);

        void requestCommentLabelData(String stationId, EnergyCallback<List<CommentLabelResponse>> callback);

        /**
         * The list query is wrapped in BaseListRequest in both the presenter and the model, so
         * paging data travels together with the comment filter.
         */
        void requestCommentListData(BaseListRequest<CommentListRequest> request, EnergyCallback<CommentListResponse> callback);

        void requestCommentLikeData(CommentLikeRequest request, EnergyCallback<String> callback);

        void requestCommentDeleteData(String remarkId, EnergyCallback<String> callback);
    }
}
