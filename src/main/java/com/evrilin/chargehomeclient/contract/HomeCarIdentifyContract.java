/*
 * Declares the View, Model and IPresenter roles for listing, adding, deleting, activating and
 * renaming VIN codes on a pile, with separate Http and Ble request paths. An IPresenter
 * implementation turns each user action into a Model request that reports back through a
 * HomeEnergyCallback, then passes the outcome to the View, which also inherits ILoadView. The
 * contract fixes only the types each step hands on; it holds no state and sets no call order.
 */
package com.evrilin.chargehomeclient.contract;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddVinRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateVinNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeVinListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomeVinListSyncResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.normelio.basework.listener.ILoadView;

import java.util.List;

public interface HomeCarIdentifyContract {
    /**
     * Several callbacks here take a HomeNormalResult for delete, activate, rename and pile status,
     * while the matching Http Model requests report a String, so the View receives a different
     * type than the Model delivers for those operations.
     */
    interface View extends ILoadView {
        void onBindVinCodeList(List<String> list);

        void onAddVinData(HomeCarIdentifyVinResponse vinResponse);

        void onPileControlOpenData(HomeNormalResult normalResult);

        void onPileStatusData(HomeNormalResult normalResult);

        void onPileVinListData(List<HomeCarIdentifyVinResponse> carIdentifyVinList);

        void onActiveVin(HomeNormalResult normalResult);

        void onDeleteVin(HomeNormalResult normalResult);

        void onUpdateVinName(HomeNormalResult normalResult);

        /**
         * Receives the VIN code itself rather than a result object, so the View learns which code
         * failed to add.
         */
        void onAddVinFailed(String vinCode);

        /**
         * The int carState is not part of requestBlePileStatusData, which takes only a callback,
         * so it has to be carried on the presenter side, as getPileBleStatus receives it.
         */
        void onBlePileStatus(HomeChargeStateResponse response, int carState);

        void onBleAddVin(HomeNormalResult normalResult);

        void onSyncVin(HomeVinListSyncResponse response);

        void onBleDelVin(HomeNormalResult normalResult);

        void onBleActiveVin(HomeNormalResult normalResult);
    }

    interface Model {

        void requestBindVinCodeListData(String currentVinCode, HomeEnergyCallback<List<String>> homeECCallback);

        void requestHttpAddVinData(HomeAddVinRequest addVinRequest, HomeEnergyCallback<HomeCarIdentifyVinResponse> homeECCallback);

        void requestHttpVinListData(String pileId, HomeEnergyCallback<List<HomeCarIdentifyVinResponse>> homeECCallback);

        void requestHttpVinDeleteData(String vinCode, int vinStatus, HomeEnergyCallback<String> homeECCallback);

        void requestHttpVinActiveData(String vinCode, HomeEnergyCallback<String> homeECCallback);

        void requestHttpVinNameData(HomeUpdateVinNameRequest updateVinNameRequest, HomeEnergyCallback<String> homeECCallback);

        void requestHttpPileStatusData(String vinCode, int userId, HomeEnergyCallback<String> homeECCallback);

        void requestBlePileStatusData(HomeEnergyCallback<HomeChargeStateResponse> homeECCallback);

        void requestBleAddVinData(String vinCode, HomeEnergyCallback<HomeNormalResult> homeECCallback);

        void requestBlePileButtonData(boolean isOpen, HomeEnergyCallback<HomeNormalResult> homeECCallback);

        void requestBlePileQuickButtonData(boolean isOpen, HomeEnergyCallback<HomeNormalResult> homeECCallback);

        void requestBleVinSyncData(HomeVinListSyncRequest vinListSyncRequest, HomeEnergyCallback<HomeVinListSyncResponse> homeECCallback);

        /**
         * The Ble delete and activate requests take a dataId in addition to the VIN code, while
         * their Http counterparts take only the code, plus a status for delete.
         */
        void requestBleVinDeleteData(String dataId, String vinCode, HomeEnergyCallback<HomeNormalResult> homeECCallback);

        void requestBleVinActiveData(String dataId, String vinCode, HomeEnergyCallback<HomeNormalResult> homeECCallback);
    }

    interface IPresenter {
        void getPileStatus(String vinCode, int userId);

        void getBindVinCodeList(String currentVinCode);

        void addVin(HomeAddVinRequest addVinRequest);

        void getVinList(String pileId);

        void deleteVin(String vinCode, int vinStatus);

        void activeVin(String vinCode);

        void setVinName(HomeUpdateVinNameRequest updateVinNameRequest);

        void setPileOpenData(HomePileControlRequest pileControlRequest);

        void getPileBleStatus(int carState);

        void addBleVin(String vinCode);

        void syncVinList(HomeVinListSyncRequest vinListSyncRequest);

        void deleteBleVin(String dataId, String vinCode);

        void activeBleVin(String dataId, String vinCode);

        void setPileBleButtonOpen(boolean isOpen);

        void setPileBleQuickButtonOpen(boolean isOpen);
    }
}
