package com.evrilin.chargemap.contract;

import com.evrilin.chargemap.bean.ParkingChargeOrderDetailBean;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.normelio.basework.listener.IBaseView;

/**
 * The contract of the ParkingChargeOrderDetail screen: what its view shows, its presenter asks and its model fetches.
 */
public interface ParkingChargeOrderDetailContract {

    interface View extends IBaseView {

        void getOrderDetailSuccess(ParkingChargeOrderDetailBean bean);

        void getPayStatusSuccess(PayResultResponse response);
    }
}
