/*
 * Carries out the station comment requests: radar and label summaries for a station, a comment
 * list, liking a comment and deleting one. Requests that need a single id wrap it in a fresh
 * one-entry HashMap, while the list and like requests pass their request beans unchanged. Every
 * method hands the caller's callback straight to the EnergyHttp call.
 */
package com.evrilin.chargemap.model;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.CommentLikeRequest;
import com.evrilin.chargemap.bean.request.CommentListRequest;
import com.evrilin.chargemap.bean.response.CommentLabelResponse;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.bean.response.CommentRadarResponse;
import com.evrilin.chargemap.contract.CommentHttpContract;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.model.BaseModelImpl;

import java.util.HashMap;
import java.util.List;

public class CommentHttpModel extends BaseModelImpl implements CommentHttpContract.Model {

    @Override
    public void requestCommentRadarData(String stationId, EnergyCallback<CommentRadarResponse> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The map goes to ChargeMapApi as is, so the key string must stay the name that API
        // expects; the label request below builds the same one-entry map.
        map.put("stationId", stationId);
        EnergyHttp.provide(ChargeMapApi.class).requestCommentRadarData(map).call(callback);
    }

    @Override
    public void requestCommentLabelData(String stationId, EnergyCallback<List<CommentLabelResponse>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stationId", stationId);
        EnergyHttp.provide(ChargeMapApi.class).requestCommentLabelData(map).call(callback);
    }

    @Override
    public void requestCommentListData(BaseListRequest<CommentListRequest> request, EnergyCallback<CommentListResponse> callback) {
        // Comment-specific fields go in the CommentListRequest carried inside the BaseListRequest
        // wrapper.
        EnergyHttp.provide(ChargeMapApi.class).requestCommentListData(request).call(callback);
    }

    @Override
    public void requestCommentLikeData(CommentLikeRequest request, EnergyCallback<String> callback) {
        EnergyHttp.provide(ChargeMapApi.class).requestCommentLikeData(request).call(callback);
    }

    @Override
    public void requestCommentDeleteData(String remarkId, EnergyCallback<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Deletion names the comment by its remark id rather than by a station id.
        map.put("remarkId", remarkId);
        EnergyHttp.provide(ChargeMapApi.class).requestCommentDeleteData(map).call(callback);
    }

}
