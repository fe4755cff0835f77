/*
 * Wraps one MapHttpModel so map screens can load station lists, keyword search results, filter
 * options, station bubble details and sort options. Each getX method starts one request with an
 * anonymous EnergyCallback. That callback reads its listener field only when the response arrives,
 * so a listener set after sending still gets the result, and one cleared by clearCallback gets
 * nothing. Failures and errors mostly reach the same listener method as a null payload, sometimes
 * with an error toast.
 */
package com.evrilin.chargemap.http;

import android.content.Context;

import com.evrilin.chargemap.bean.SortResult;
import com.evrilin.chargemap.bean.request.SearchMapRequest;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.ChargeStationListResponse;
import com.evrilin.chargemap.bean.response.SearchMapResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import com.evrilin.chargemap.contract.MapHttpContract;
import com.evrilin.chargemap.model.MapHttpModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;

import java.util.HashMap;
import java.util.List;

public class MapHttpUtils implements MapHttpContract.IPresenter {

    /**
     * Built once in the constructor and shared by every request; interrupt calls cancel on this
     * same instance.
     */
    private MapHttpModel mMapHttpModel;
    /**
     * Listener fields start null and are read only inside response callbacks, never when a request
     * is sent.
     */
    private MapChargeListImpl mMapChargeListImpl;

    public void setMapChargeListImpl(MapChargeListImpl mapChargeListImpl) {
        mMapChargeListImpl = mapChargeListImpl;
    }
    private ChargeListImpl mChargeListImpl;

    public void setChargeListImpl(ChargeListImpl chargeListImpl) {
        mChargeListImpl = chargeListImpl;
    }

    private ChargeStationDetailImpl mChargeStationDetailImpl;

    public void setChargeStationDetailImpl(ChargeStationDetailImpl chargeStationDetailImpl) {
        mChargeStationDetailImpl = chargeStationDetailImpl;
    }

    private ChargeScreenImpl mChargeScreenImpl;
    public void setChargeScreenImpl(ChargeScreenImpl mChargeScreenImpl) {
        this.mChargeScreenImpl = mChargeScreenImpl;
    }

    private StationBubbleImpl mStationBubbleImpl;
    public void setStationBubbleImpl(StationBubbleImpl bubbleImpl) {
        this.mStationBubbleImpl = bubbleImpl;
    }

    /**
     * Passed to the model for every request except the bubble lookup, which uses the caller's
     * context instead.
     */
    private Context mContext;

    public MapHttpUtils(Context context) {
        mContext = context;
        mMapHttpModel = new MapHttpModel();
    }

    /**
     * Leaves the listeners registered; clearCallback is the separate step that detaches them.
     */
    public void interrupt(){
        if (mMapHttpModel != null){
            mMapHttpModel.cancel();
        }
    }

    /**
     * 清除接口
     */
    public void clearCallback(){
        // Callbacks of requests already sent then find null and return without delivering; the
        // model is not touched.
        mMapChargeListImpl = null;
        mChargeListImpl = null;
        mChargeStationDetailImpl = null;
        mChargeScreenImpl = null;
        mStationBubbleImpl = null;
    }

    @Override
    public void getMapChargeListData(SearchMapRequest request) {
        // Success passes the list as received; failure and error both deliver null, so the
        // listener gets no error detail and must treat null as the no-data case.
        mMapHttpModel.requestHttpMapChargeListData(mContext, request, new
                EnergyCallback<List<ChargeStationListResponse>>() {
                    @Override
                    public void onSuccessful(List<ChargeStationListResponse> result) {
                        super.onSuccessful(result);

                        if (mMapChargeListImpl != null){
                            mMapChargeListImpl.onMapChargeListImpl(result);
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure httpFailure) {
                        super.onFailure(httpFailure);
                        if (mMapChargeListImpl != null){
                            mMapChargeListImpl.onMapChargeListImpl(null);
                        }
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        if (mMapChargeListImpl != null){
                            mMapChargeListImpl.onMapChargeListImpl(null);
                        }
                    }
                });
    }

    @Override
    public void getChargeStationList(HashMap<String, Object> params,
                                     double centerLat, double centerLon) {
        // The centre coordinates are captured here and copied onto the response only on success.
        // For example, a search around 31.2, 121.5 delivers a response carrying those two values.
        mMapHttpModel.requestHttpSearchData(mContext, params, new EnergyCallback<SearchMapResponse>() {
            @Override
            public void onSuccessful(SearchMapResponse result) {
                super.onSuccessful(result);
                if (mChargeListImpl != null){
                    result.setCenterLat(centerLat);
                    result.setCenterLon(centerLon);
                    mChargeListImpl.onChargeListImpl(result);
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                // The null delivery and the error toast both happen only while a listener is
                // registered.
                if (mChargeListImpl != null){
                    mChargeListImpl.onChargeListImpl(null);
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }
        },0);
    }

    @Override
    public void getScreenData() {
        // Failure and error both deliver null and toast the message, so the text is already on
        // screen when the listener sees null.
        mMapHttpModel.requestScreenData(mContext, new EnergyCallback<List<ScreenBeanResponse>>() {
            @Override
            public void onSuccessful(List<ScreenBeanResponse> result) {
                super.onSuccessful(result);
                if (mChargeScreenImpl != null){
                    mChargeScreenImpl.onScreenBeanList(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                super.onFailure(httpFailure);
                if (mChargeScreenImpl != null){
                    mChargeScreenImpl.onScreenBeanList(null);
                    ToastManager.buildManager().showErrorToast(httpFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (mChargeScreenImpl != null){
                    mChargeScreenImpl.onScreenBeanList(null);
                    ToastManager.buildManager().showErrorToast(error.getMessage());
                }
            }
        });
    }


    @Override
    public void getStationBubbleInfo(Context context, String stationId) {

        // The only parameter sends the station id under the key stationId; a null id is put as is.
        HashMap<String, Object> params = new HashMap<>();
        params.put("stationId", stationId);

        // Unlike the other handlers in this class, these do not call the super methods, and every
        // outcome other than success delivers null.
        mMapHttpModel.requestStationBubble(context, params, new EnergyCallback<StationBubbleResponse>() {
            @Override
            public void onSuccessful(StationBubbleResponse result) {
                if (mStationBubbleImpl != null){
                    mStationBubbleImpl.onStationBubbleResult(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                if (mStationBubbleImpl != null){
                    mStationBubbleImpl.onStationBubbleResult(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (mStationBubbleImpl != null){
                    mStationBubbleImpl.onStationBubbleResult(null);
                }
            }
        });

    }


    @Override
    public void getSortData() {
        // Overrides onSuccess, which receives the wrapped SuccessResult, rather than onSuccessful.
        // Sort options go to the ChargeListImpl listener, and a null data payload is dropped
        // without notice.
        mMapHttpModel.requestSortData(mContext, new EnergyCallback<List<SortResult>>() {
            @Override
            public void onSuccess(SuccessResult<List<SortResult>> result) {
                super.onSuccess(result);

                if (result.getData()!=null&&mChargeListImpl!=null){
                    mChargeListImpl.onSortDataSuccess(result.getData());
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                super.onFailure(httpFailure);
                // Only a toast is shown; the listener is not told, so it keeps whatever sort data
                // it already had.
                ToastManager.buildManager().showErrorToast(httpFailure.getMessage());
            }
        });
    }


    /**
     * One listener backs both getChargeStationList and getSortData.
     */
    public interface ChargeListImpl{
        void onChargeListImpl(SearchMapResponse response);
        void onSortDataSuccess(List<SortResult> result);
    }

    public interface MapChargeListImpl{
        void onMapChargeListImpl(List<ChargeStationListResponse> responses);
    }

    public interface ChargeStationDetailImpl{
        void onChargeStationDetailSuccess(ChargeStationDetailResponse response);
        void onChargeStationDetailFail();
    }

    public interface ChargeScreenImpl{
        void onScreenBeanList(List<ScreenBeanResponse> responses);
    }

    public interface StationBubbleImpl{
        void onStationBubbleResult(StationBubbleResponse stationBubbleResponse);
    }
}
