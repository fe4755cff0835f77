/*
 * Sends billing requests through one BillModel and hands each result to the listener registered
 * for that request type. Every request method gives the model an anonymous callback, and that
 * callback reads the matching listener field only when the response arrives, so a listener set or
 * cleared in the meantime decides whether anything is delivered. The listener interfaces have only
 * a success method, so failures come through that same method as null, or as the string
 * "key_http_result_error" for save and cancel. interrupt cancels work through the shared model,
 * and clearCallback drops every listener so late responses are ignored.
 */
package com.evrilin.chargemap.http;

import android.content.Context;

import com.evrilin.chargemap.bean.request.BillConsumerListRequest;
import com.evrilin.chargemap.bean.request.BillHistoryListRequest;
import com.evrilin.chargemap.bean.response.BillConsumerListResponse;
import com.evrilin.chargemap.bean.response.BillHistoryDetailResponse;
import com.evrilin.chargemap.bean.response.BillHistoryListResponse;
import com.evrilin.chargemap.bean.response.BillInfoResponse;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.contract.BillContract;
import com.evrilin.chargemap.model.BillModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.bean.RequestCallback;

public class BillHttpUtils implements BillContract.IPresenter {

    private Context mContext;
    /**
     * Created once in the constructor and shared by every request method, so interrupt acts on the
     * same model all requests went through.
     */
    private BillModel mBillModel;

    private BillCanImpl mBillCanImpl;
    private BillListImpl mBillListImpl;
    private BillInfoImpl mBillInfoImpl;
    private BillSaveImpl mBillSaveImpl;
    private BillHistoryListImpl mBillHistoryListImpl;
    private BillHistoryDetailImpl mBillHistoryDetailImpl;
    private BillCancelImpl mBillCancelImpl;

    /**
     * Listener for getCanBillResult; the response is null both on failure and on error, so an
     * implementation must treat null as the failed case.
     */
    public interface BillCanImpl {
        void onBillCanSuccess(CanChargeResponse response);
    }

    public void setBillCanImpl(BillCanImpl billCanImpl) {
        mBillCanImpl = billCanImpl;
    }

    public interface BillListImpl {
        void onBillListSuccess(BillConsumerListResponse response);
    }

    public void setBillListImpl(BillListImpl billListImpl) {
        mBillListImpl = billListImpl;
    }

    public interface BillInfoImpl {
        void onBillInfoSuccess(BillInfoResponse response);
    }

    public void setBIllInfoImpl(BillInfoImpl billInfoImpl) {
        mBillInfoImpl = billInfoImpl;
    }

    /**
     * The key is either the string the server returned or the sentinel "key_http_result_error"
     * from the failure path, so implementations compare against that sentinel to detect failure.
     */
    public interface BillSaveImpl {
        void onBillSaveSuccess(String key);
    }

    public void setBillSaveImpl(BillSaveImpl billSaveImpl) {
        mBillSaveImpl = billSaveImpl;
    }

    public interface BillHistoryListImpl {
        void onBillHistorySuccess(BillHistoryListResponse response);
    }

    public void setBillHistoryListImpl(BillHistoryListImpl billHistoryListImpl) {
        mBillHistoryListImpl = billHistoryListImpl;
    }

    public interface BillHistoryDetailImpl {
        void onBillHistoryDetailSuccess(BillHistoryDetailResponse response);
    }

    public void setBillHistoryDetailImpl(BillHistoryDetailImpl billHistoryDetailImpl) {
        mBillHistoryDetailImpl = billHistoryDetailImpl;
    }

    /**
     * Works like BillSaveImpl: a failed cancel request arrives here as "key_http_result_error"
     * rather than through a separate failure method.
     */
    public interface BillCancelImpl{
        void onBillCancelImplSuccess(String key);
    }

    public void setBillCancelImpl(BillCancelImpl billCancelImpl) {
        mBillCancelImpl = billCancelImpl;
    }

    public BillHttpUtils(Context context) {
        mContext = context;
        mBillModel = new BillModel();
    }

    /**
     * 中斷請求
     */
    public void interrupt() {
        // mBillModel is assigned only in the constructor and is never cleared in this class,
        // unlike in ChargeHttpUtils.
        if (mBillModel != null) {
            mBillModel.cancel();
        }
    }

    /**
     * 清除引用，結束生命週期
     */
    public void clearCallback() {
        // Each callback checks its listener for null before use, so once these fields are cleared,
        // responses still in flight are dropped; the model is kept, so requests can still be made
        // afterwards.
        mBillCanImpl = null;
        mBillListImpl = null;
        mBillInfoImpl = null;
        mBillSaveImpl = null;
        mBillHistoryListImpl = null;
        mBillHistoryDetailImpl = null;
        mBillCancelImpl = null;
    }

    @Override
    public void getCanBillResult() {
        // EnergyCallback reports three outcomes, but failure and error both collapse into
        // onBillCanSuccess(null), so the listener cannot tell them apart.
        mBillModel.requestCanBillResult(new EnergyCallback<CanChargeResponse>() {
            @Override
            public void onSuccessful(CanChargeResponse response) {
                if (mBillCanImpl != null) {
                    mBillCanImpl.onBillCanSuccess(response);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mBillCanImpl != null) {
                    mBillCanImpl.onBillCanSuccess(null);
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mBillCanImpl != null) {
                    mBillCanImpl.onBillCanSuccess(null);
                }
            }
        });
    }

    @Override
    public void getBillConsumerData(BillConsumerListRequest request) {
        mBillModel.requestBillConsumerData(request, new EnergyCallback<BillConsumerListResponse>() {
            @Override
            public void onSuccessful(BillConsumerListResponse response) {
                if (mBillListImpl != null) {
                    // A successful reply with no body or no records shows an error toast but is
                    // still passed on, so the listener may receive null, or a response whose
                    // records are null.
                    if (response == null || response.getRecords() == null) {
                        ToastManager.buildManager().showErrorToast("可开票数据获取错误");
                    }
                    mBillListImpl.onBillListSuccess(response);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mBillListImpl != null) {
                    // The listener gets null first and the toast uses the failure's message; when
                    // no listener is set, no toast is shown at all.
                    mBillListImpl.onBillListSuccess(null);
                    ToastManager.buildManager().showErrorToast(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (mBillListImpl != null) {
                    mBillListImpl.onBillListSuccess(null);
                    ToastManager.buildManager().showErrorToast(energyError.getMessage());
                }
            }
        });
    }

    @Override
    public void getBillInfo() {
        // Uses RequestCallback, with onSuccess and onFail, instead of EnergyCallback; the error
        // text from onFail is discarded.
        mBillModel.requestBillInfoData(new RequestCallback<BillInfoResponse>() {
            @Override
            public void onSuccess(BillInfoResponse response) {
                if (mBillInfoImpl != null) {
                    mBillInfoImpl.onBillInfoSuccess(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (mBillInfoImpl != null) {
                    mBillInfoImpl.onBillInfoSuccess(null);
                }
            }
        });
    }

    @Override
    public void billSave(BillInfoResponse request) {
        // The BillInfoResponse is sent back as the save request body.
        mBillModel.requestBillSaveData(request, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mBillSaveImpl != null) {
                    mBillSaveImpl.onBillSaveSuccess(s);
                }
            }

            @Override
            public void onFail(String error) {
                if (mBillSaveImpl != null) {
                    // The error text is replaced by the fixed sentinel that BillSaveImpl callers
                    // check for.
                    mBillSaveImpl.onBillSaveSuccess("key_http_result_error");
                }
            }
        });
    }

    @Override
    public void getBillHistory(BillHistoryListRequest request) {
        // History failures reach the listener as null, with no toast, unlike getBillConsumerData.
        mBillModel.requestBillHistoryData(request, new RequestCallback<BillHistoryListResponse>() {
            @Override
            public void onSuccess(BillHistoryListResponse response) {
                if (mBillHistoryListImpl != null) {
                    mBillHistoryListImpl.onBillHistorySuccess(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (mBillHistoryListImpl != null) {
                    mBillHistoryListImpl.onBillHistorySuccess(null);
                }
            }
        });
    }

    @Override
    public void getBillHistoryDetail(int id) {
        // The id is passed to the model unchanged, and a failed lookup is delivered as null.
        mBillModel.requestBillHistoryDetailData(id, new RequestCallback<BillHistoryDetailResponse>() {
            @Override
            public void onSuccess(BillHistoryDetailResponse response) {
                if (mBillHistoryDetailImpl != null) {
                    mBillHistoryDetailImpl.onBillHistoryDetailSuccess(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (mBillHistoryDetailImpl != null) {
                    mBillHistoryDetailImpl.onBillHistoryDetailSuccess(null);
                }
            }
        });
    }

    @Override
    public void cancelBill(int id) {
        mBillModel.requestBillCancel(id, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mBillCancelImpl != null) {
                    mBillCancelImpl.onBillCancelImplSuccess(s);
                }
            }

            @Override
            public void onFail(String error) {
                if (mBillCancelImpl != null) {
                    // The same sentinel as billSave, so one check can serve both save and cancel
                    // results.
                    mBillCancelImpl.onBillCancelImplSuccess("key_http_result_error");
                }
            }
        });
    }
}
