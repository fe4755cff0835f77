/*
 * Carries out the charger card requests (card list, swipe history, binding and unbinding, mode
 * switching, manual deletion and list sync) and reports each outcome to its own listener. Each
 * request method hands its arguments to the shared HomeCardHttpModel together with an anonymous
 * callback. On success most typed results pass straight through, but manual deletion receives a
 * JSON string that is parsed into HomeNormalResult here. On failure every listener is called with
 * null. Listeners are looked up only when the response arrives, so clearCallback stops delivery of
 * results still pending. Manual deletion also shows a warning toast on failure, but only while its
 * listener is set.
 */
package com.evrilin.chargehomeclient.http;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeCardListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardChangeModeResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSyncListResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeCardHttpContract;
import com.evrilin.chargehomeclient.model.HomeCardHttpModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.utils.JsonUtils;

import java.util.List;

/**
 * 刷卡 和 卡列表管理功能 网络请求
 */
public class HomeCardHttpUtils implements HomeCardHttpContract.IPresenter {

    /**
     * A single model instance backs all six requests.
     */
    private HomeCardHttpModel homeCardModel = new HomeCardHttpModel();

    // ------------------- 对外能力接口 ----------------------
    public interface CardSwipeHistoryImpl {
        void onCardSwipeHistory(List<HomeCardSwipeHistoryResponse> list);
    }

    public interface CardListImpl {
        void onCardList(List<HomeCardListInfoResponse> list);
    }

    /**
     * Bind and unbind share one listener; queryCardOperate chooses which of the two methods to
     * call from its action argument.
     */
    public interface CardBindAndUnbindImpl {
        void onCardBindSuccess(List<HomeCardBindAndUnbindResponse> response);

        void onCardUnbindSuccess(List<HomeCardBindAndUnbindResponse> response);
    }

    public interface CardChangeModeImpl {
        void onChangeMode(HomeCardChangeModeResponse response);
    }

    public interface CardDeleteByManualImpl {
        void onCardDelete(HomeNormalResult response);
    }

    public interface CardSyncListImpl{
        void onSyncCardResult(List<HomeCardSyncListResponse> response);
    }

    // ---------------- 刷卡 -----------------------------------------
    private CardSwipeHistoryImpl cardSwipeHistoryImpl;

    public void setCardSwipeHistoryImpl(CardSwipeHistoryImpl cardSwipeHistoryImpl) {
        this.cardSwipeHistoryImpl = cardSwipeHistoryImpl;
    }

    // --------------- 卡列表 ------------------------------------------
    private CardListImpl cardListImpl;

    public void setCardListImpl(CardListImpl cardListImpl) {
        this.cardListImpl = cardListImpl;
    }

    // ---------------- 绑定卡、解绑卡 --------------------------------------
    private CardBindAndUnbindImpl cardBindAndUnbindImpl;

    public void setCardBindAndUnbindImpl(CardBindAndUnbindImpl cardBindAndUnbindImpl) {
        this.cardBindAndUnbindImpl = cardBindAndUnbindImpl;
    }

    // ---------------- 切换卡模式 --------------------------------------
    private CardChangeModeImpl cardChangeModeImpl;

    public void setCardChangeMode(CardChangeModeImpl cardChangeModeImpl) {
        this.cardChangeModeImpl = cardChangeModeImpl;
    }

    // ---------------- 手动删卡 --------------------------------------
    private CardDeleteByManualImpl cardDeleteByManualImpl;

    public void setCardDeleteByManualImpl(CardDeleteByManualImpl cardDeleteByManualImpl) {
        this.cardDeleteByManualImpl = cardDeleteByManualImpl;
    }

    // ---------------- 同步卡列表 ------------------------
    private CardSyncListImpl cardSyncListImpl;

    public void setCardSyncListImpl(CardSyncListImpl cardSyncListImpl) {
        this.cardSyncListImpl = cardSyncListImpl;
    }

    /**
     * Nulls all six listeners, so pending responses hit the null checks and are discarded; the
     * HTTP requests are not cancelled here.
     */
    public void clearCallback(){
        cardSwipeHistoryImpl = null;
        cardListImpl = null;
        cardBindAndUnbindImpl = null;
        cardChangeModeImpl = null;
        cardDeleteByManualImpl = null;
        cardSyncListImpl = null;
    }

    // ------------------- 实现业务接口 -----------------------

    @Override
    public void queryCardListInfo(String device) {
        // The model's list is forwarded unchanged, and null from onFailure is the only failure
        // marker this class adds, so a listener sees either the model's list or null.
        homeCardModel.requestHttpCardListInfo(device, new HomeEnergyCallback<List<HomeCardListInfoResponse>>() {
            @Override
            public void onSuccessful(List<HomeCardListInfoResponse> entity) {
                if (cardListImpl != null) {
                    cardListImpl.onCardList(entity);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (cardListImpl != null) {
                    cardListImpl.onCardList(null);
                }
            }
        });

    }

    @Override
    public void queryCardSwipeHistory(String device) {
        // This follows the same pattern as the card list request, keyed by the same device string
        // but reported to the separate swipe-history listener.
        homeCardModel.requestHttpCardSwipeHistoryInfo(device, new HomeEnergyCallback<List<HomeCardSwipeHistoryResponse>>() {
            @Override
            public void onSuccessful(List<HomeCardSwipeHistoryResponse> entity) {
                if (cardSwipeHistoryImpl != null) {
                    cardSwipeHistoryImpl.onCardSwipeHistory(entity);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (cardSwipeHistoryImpl != null) {
                    cardSwipeHistoryImpl.onCardSwipeHistory(null);
                }
            }
        });
    }

    @Override
    public void changeCardMode(String pileId, int mode) {
        // The mode is passed straight to the model with no range check in this class.
        homeCardModel.requestHttpCardChangeMode(pileId, mode, new HomeEnergyCallback<HomeCardChangeModeResponse>() {
            @Override
            public void onSuccessful(HomeCardChangeModeResponse entity) {
                if (cardChangeModeImpl != null) {
                    cardChangeModeImpl.onChangeMode(entity);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (cardChangeModeImpl != null) {
                    cardChangeModeImpl.onChangeMode(null);
                }
            }
        });
    }

    @Override
    public void queryCardOperate(int action, String pileId, String cardId) {
        // Both inner callbacks capture action, so the branch uses the value from the original
        // call, which cannot change because it is effectively final.
        homeCardModel.requestHttpCardBindAndUnbind(action, pileId, cardId, new HomeEnergyCallback<List<HomeCardBindAndUnbindResponse>>() {
            @Override
            public void onSuccessful(List<HomeCardBindAndUnbindResponse> entity) {
                if (cardBindAndUnbindImpl != null) {
                    // Only 0 goes to the bind listener; any other value, for example 1 or -1, is
                    // reported as an unbind.
                    if (action == 0) { // 绑卡
                        cardBindAndUnbindImpl.onCardBindSuccess(entity);
                    } else {
                        cardBindAndUnbindImpl.onCardUnbindSuccess(entity);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                // On failure the same action-based routing applies, with null in place of the
                // response, so the bind or unbind listener still gets a reply.
                if (cardBindAndUnbindImpl != null) {
                    if (action == 0) { // 绑卡
                        cardBindAndUnbindImpl.onCardBindSuccess(null);
                    } else {
                        cardBindAndUnbindImpl.onCardUnbindSuccess(null);
                    }
                }
            }
        });
    }

    @Override
    public void delCardByManual(String pileId, String cardId) {
        // This request's model callback is typed String, so the JSON is parsed here instead of
        // arriving as a typed object.
        homeCardModel.requestHttpCardDeleteByManual(pileId, cardId, new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String entity) {
                if (cardDeleteByManualImpl != null) {
                    HomeNormalResult result = JsonUtils.fromJsonString(entity, HomeNormalResult.class);
                    cardDeleteByManualImpl.onCardDelete(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (cardDeleteByManualImpl != null) {
                    cardDeleteByManualImpl.onCardDelete(null);
                    // The toast shows the failure message and runs after the listener call.
                    // Because it sits inside the null check, no toast appears once clearCallback
                    // has run or if no listener was ever set.
                    ToastManager.buildManager().showWarnToast(energyFailure.getMessage(), 0);
                }
            }
        });
    }

    @Override
    public void syncCardList(HomeCardListSyncRequest request) {
        // Sync sends a whole request object and gets back a list of HomeCardSyncListResponse, or
        // null on failure.
        homeCardModel.requestHttpSyncCardList(request, new HomeEnergyCallback<List<HomeCardSyncListResponse>>() {
            @Override
            public void onSuccessful(List<HomeCardSyncListResponse> entity) {
                if (cardSyncListImpl != null) {
                    cardSyncListImpl.onSyncCardResult(entity);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (cardSyncListImpl != null) {
                    cardSyncListImpl.onSyncCardResult(null);
                }
            }
        });
    }
}
