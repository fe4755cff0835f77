/*
 * Fetches order lists through an OrderListHttpModel in three variants: a parameter map, a typed
 * charge-map request and a parking-charge query. All three feed the single OrderListImpl listener,
 * which is read when each response arrives. It gets the response on success and null on failure or
 * error. interrupt cancels through the model, and clearCallback detaches the listener; neither
 * does the other's job.
 */
package com.evrilin.chargemap.http;

import android.content.Context;

import com.evrilin.chargemap.bean.request.OrderListRequestChargeMap;
import com.evrilin.chargemap.bean.response.OrderListResponse;
import com.evrilin.chargemap.contract.OrderListContract;
import com.evrilin.chargemap.model.OrderListHttpModel;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;

import java.util.HashMap;

public class OrderListHttpUtils implements OrderListContract.IPresenter {

    /**
     * One model instance serves all three queries, so interrupt cancels through the same object
     * whichever query was started.
     */
    private OrderListHttpModel mOrderListHttpModel;
    /**
     * Shared by all three queries. Results of overlapping queries arrive at the same method with
     * nothing that marks which query produced them.
     */
    private OrderListImpl mOrderListImpl;
    private Context mContext;

    public OrderListHttpUtils(Context context) {
        mContext = context;
        mOrderListHttpModel = new OrderListHttpModel();
    }

    public void interrupt(){
        if (mOrderListHttpModel != null){
            mOrderListHttpModel.cancel();
        }
    }

    /**
     * Only detaches the listener; callbacks of requests already sent find null and return.
     */
    public void clearCallback(){
        mOrderListImpl = null;
    }

    @Override
    public void getOrderListData(HashMap<String, Object> params) {

        // No Context is passed, unlike in the map requests. Failure and error both become
        // onOrderListSuccess(null), so null means no list without saying why.
        mOrderListHttpModel.requestOrderListData(params, new EnergyCallback<OrderListResponse>() {
            @Override
            public void onSuccessful(OrderListResponse result) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(null);
                }
            }
        });
    }

    @Override
    public void getOrderListDataChargeMap(OrderListRequestChargeMap params) {

        // Same delivery as getOrderListData, but the request is the typed
        // OrderListRequestChargeMap object rather than a map.
        mOrderListHttpModel.requestOrderListDataChargeMap(params, new EnergyCallback<OrderListResponse>() {
            @Override
            public void onSuccessful(OrderListResponse result) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(null);
                }
            }
        });
    }

    @Override
    public void getOrderListParkingCharge(HashMap<String, Object> params) {

        // Parking-charge orders follow the same listener and null-on-failure rule as the other two
        // queries.
        mOrderListHttpModel.requestOrderListParkingCharge(params, new EnergyCallback<OrderListResponse>() {
            @Override
            public void onSuccessful(OrderListResponse result) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                if (mOrderListImpl != null){
                    mOrderListImpl.onOrderListSuccess(null);
                }
            }
        });
    }

    public void setOrderListListener(OrderListImpl orderListImpl){
        mOrderListImpl = orderListImpl;
    }

    public interface OrderListImpl{
        /**
         * Despite its name, it is called with null for failures and errors as well as with the
         * response on success.
         */
        void onOrderListSuccess(OrderListResponse responses);
    }
}
