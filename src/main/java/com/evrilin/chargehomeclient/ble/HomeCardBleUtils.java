/*
 * Sends card requests for a pile, named by its mac string, through one HomeCardBleModel and passes
 * each reply to the listener the caller set with the matching setter. Each query hands the model
 * an anonymous HomeEnergyCallback, which reads the listener field when the reply arrives rather
 * than when the query is sent, so setting or clearing a listener in between decides who gets the
 * reply. Each failure here reaches its listener as null, and some queries also drop a null success
 * result without any call. Callers should set listeners before querying and call clearCallback
 * when they stop listening.
 */
package com.evrilin.chargehomeclient.ble;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCardBleContract;
import com.evrilin.chargehomeclient.model.HomeCardBleModel;
import com.evrilin.module.http.config.EnergyFailure;

import java.util.List;

/**
 * Description 扫卡蓝牙指令工具类<br>
 *
 */
public class HomeCardBleUtils implements HomeCardBleContract.IPresenter {

    /**
     * Created once in the constructor and shared by every query, so all card requests from this
     * instance go through the same model object.
     */
    private HomeCardBleModel bleModel;

    /**
     * Each listener field starts null, stays null until its setter runs, and is set back to null
     * by clearCallback; while a field is null, replies of that kind are ignored.
     */
    private OnBleCardListImpl onBleCardListImpl;
    private OnBleCardHistoryImpl onBleCardHistoryImpl;
    private OnBleCardChangeModeImpl onBleCardChangeModeImpl;
    private OnBleCardBindAndUnbindImpl onBleCardBindAndUnbindImpl;
    private OnBleCardDeleteByManualImpl onBleCardDeleteByManualImpl;

    /**
     * 查询桩端绑定卡列表信息接口回调
     */
    public interface OnBleCardListImpl {
        /**
         * 查询桩端绑定卡列表信息接口回调
         */
        void onCardListResult(List<HomeCardListInfoResponse> cardListInfoResponses);
    }

    /**
     * 查询桩端刷卡记录
     */
    public interface OnBleCardHistoryImpl {
        /**
         * 查询桩端刷卡记录
         */
        void onCardHistoryListResult(List<HomeCardSwipeHistoryResponse> cardSwipeHistoryResponses);
    }

    /**
     * 修改卡绑定、解绑状态接口回调<br>
     * 修改卡启动、禁用状态
     */
    public interface OnBleCardChangeModeImpl {
        /**
         * 修改卡绑定状态回调
         */
        void onCardBindResult(List<HomeCardBindAndUnbindResponse> cardBindAndUnbindResponses);

        /**
         * 修改卡解绑状态接口回调
         */
        void onCardUnbindResult(List<HomeCardBindAndUnbindResponse> cardBindAndUnbindResponses);

        /**
         * 修改卡启动、禁用状态接口回调
         */
        void onCardChangeModeResult(List<HomeCardBindAndUnbindResponse> cardBindAndUnbindResponses);
    }

    /**
     * 修改卡绑定、解绑状态接口回调
     */
    public interface OnBleCardBindAndUnbindImpl {
        /**
         * 修改卡绑定、解绑状态接口回调
         */
        void onCardBindAndUnbindResult(List<HomeCardBindAndUnbindResponse> cardBindAndUnbindResponses);
    }

    /**
     * 手动删除卡接口回调
     */
    public interface OnBleCardDeleteByManualImpl {
        /**
         * 手动删除卡接口回调
         */
        void onCardDeleteByManualResult(HomeNormalResult normalResult);
    }

    public HomeCardBleUtils() {
        bleModel = new HomeCardBleModel();
    }

    public void setOnCardListImpl(OnBleCardListImpl cardListImpl) {
        this.onBleCardListImpl = cardListImpl;
    }

    public void setOnCardHistoryImpl(OnBleCardHistoryImpl cardHistoryImpl) {
        this.onBleCardHistoryImpl = cardHistoryImpl;
    }

    public void setOnCardChangeModeImpl(OnBleCardChangeModeImpl changeModeImpl) {
        this.onBleCardChangeModeImpl = changeModeImpl;
    }

    public void setOnCardBindAndUnbindImpl(OnBleCardBindAndUnbindImpl impl) {
        this.onBleCardBindAndUnbindImpl = impl;
    }

    public void setOnCardDeleteByManualImpl(OnBleCardDeleteByManualImpl manualImpl) {
        this.onBleCardDeleteByManualImpl = manualImpl;
    }

    /**
     * Only nulls the listener fields and does not touch bleModel, so requests already sent still
     * finish, but their replies find no listener and are dropped.
     */
    public void clearCallback() {
        this.onBleCardChangeModeImpl = null;
        this.onBleCardBindAndUnbindImpl = null;
        this.onBleCardDeleteByManualImpl = null;
        this.onBleCardHistoryImpl = null;
        this.onBleCardListImpl = null;
    }

    @Override
    public void queryBleCardListInfo(String mac) {
        bleModel.requestBleCardListInfo(mac, new HomeEnergyCallback<List<HomeCardListInfoResponse>>() {
            @Override
            public void onSuccessful(List<HomeCardListInfoResponse> result) {
                // A null successful list is dropped with no callback, so the listener never hears
                // back for that request; null reaching onCardListResult therefore always means the
                // model reported failure.
                if (onBleCardListImpl != null && result != null) {
                    onBleCardListImpl.onCardListResult(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // The EnergyFailure detail is not passed on; the listener only learns that the
                // query failed.
                if (onBleCardListImpl != null) {
                    onBleCardListImpl.onCardListResult(null);
                }
            }
        });
    }

    @Override
    public void queryBleCardHistoryInfo(String mac) {
        bleModel.requestBleCardHistoryInfo(mac, new HomeEnergyCallback<List<HomeCardSwipeHistoryResponse>>() {
            @Override
            public void onSuccessful(List<HomeCardSwipeHistoryResponse> result) {
                // Same rule as the card list: a null success is swallowed, and null in
                // onCardHistoryListResult only comes from failure.
                if (onBleCardHistoryImpl != null && result != null) {
                    onBleCardHistoryImpl.onCardHistoryListResult(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (onBleCardHistoryImpl != null) {
                    onBleCardHistoryImpl.onCardHistoryListResult(null);
                }
            }
        });
    }

    /**
     * type goes to the model unchecked; which of the three listener methods fires is chosen by the
     * reply below, not by this argument.
     */
    @Override
    public void queryBleCardChangeMode(String mac, int type) {
        bleModel.requestBleCardChangeMode(mac, type, new HomeEnergyCallback<List<HomeCardBindAndUnbindResponse>>() {
            @Override
            public void onSuccessful(List<HomeCardBindAndUnbindResponse> result) {
                // Only the first entry picks the route: if its change-mode flag is set, the whole
                // list goes to onCardChangeModeResult; otherwise its bind flag picks bind or
                // unbind. For example, a first entry with change-mode false and bind true sends
                // the list to onCardBindResult, whatever later entries hold. A null or empty list
                // gets no callback.
                if (onBleCardChangeModeImpl != null && result != null && !result.isEmpty()) {
                    if (result.get(0).isChangeModeStatus()) {
                        onBleCardChangeModeImpl.onCardChangeModeResult(result);
                    } else {
                        if (result.get(0).isBind()) {
                            onBleCardChangeModeImpl.onCardBindResult(result);
                        } else {
                            onBleCardChangeModeImpl.onCardUnbindResult(result);
                        }
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // Failure is always reported through onCardChangeModeResult with null, even when a
                // bind or unbind was expected, so a listener must handle null there for all three
                // cases.
                if (onBleCardChangeModeImpl != null) {
                    onBleCardChangeModeImpl.onCardChangeModeResult(null);
                }
            }
        });
    }

    @Override
    public void queryBleCardDeleteByManual(String mac, String cardNumber) {
        bleModel.requestBleCardDeleteByManual(mac, cardNumber, new HomeEnergyCallback<HomeNormalResult>() {
            @Override
            public void onSuccessful(HomeNormalResult result) {
                // Unlike the other queries, a null success result is passed on as it is, so null
                // here can mean failure or an empty reply.
                if (onBleCardDeleteByManualImpl != null) {
                    onBleCardDeleteByManualImpl.onCardDeleteByManualResult(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (onBleCardDeleteByManualImpl != null) {
                    onBleCardDeleteByManualImpl.onCardDeleteByManualResult(null);
                }
            }
        });
    }
}
