/*
 * Issues charging requests for a pile (polling its state, starting and stopping charging) and
 * forwards the outcomes to three listeners. Start and stop both use the model's
 * requestPileControlData, so only the request object each is given tells them apart, and each
 * reports to its own listener after parsing the returned JSON into HomeNormalResult. State queries
 * pass the typed HomeChargeStateResponse straight through. Every failure reaches its listener as
 * null. Listeners are read only when a response arrives, so clearCallback silences pending
 * results, while interrupt asks the model to cancel.
 */
package com.evrilin.chargehomeclient.http;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.contract.HomeChargeHttpContract;
import com.evrilin.chargehomeclient.model.HomeChargeHttpModel;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.utils.JsonUtils;

/**
 * 充电功能 网络请求
 */
public class HomeChargeHttpUtils implements HomeChargeHttpContract.IPresenter {
    private StartChargeImpl mStartChargeImpl;
    private StopChargeImpl mStopChargeImpl;
    private TimerStateImpl mTimerStateImpl;
    /**
     * One model serves all three requests, which is why interrupt can cancel through this single
     * instance.
     */
    private HomeChargeHttpModel mHomeChargeStateModel = new HomeChargeHttpModel();

    // ------------------- 对外能力接口 ----------------------

    public interface StartChargeImpl {
        void onStartCharge(HomeNormalResult startChargeEntity);
    }

    public interface StopChargeImpl {
        void onStopCharge(HomeNormalResult stopChargeEntity);
    }

    public interface TimerStateImpl {
        void onTimerState(HomeChargeStateResponse state);
    }

    // ---------------- 轮询充电状态 -----------------------------------------

    public void setTimerStateImpl(TimerStateImpl timerStateImpl) {
        this.mTimerStateImpl = timerStateImpl;
    }

    public void setStartChargeImpl(StartChargeImpl mStartChargeImpl) {
        this.mStartChargeImpl = mStartChargeImpl;
    }

    public void setStopChargeImpl(StopChargeImpl mStopChargeImpl) {
        this.mStopChargeImpl = mStopChargeImpl;
    }

    /**
     * Drops the listeners only; requests in flight continue unless interrupt is also called.
     */
    public void clearCallback() {
        mTimerStateImpl = null;
        mStartChargeImpl = null;
        mStopChargeImpl = null;
    }

    @Override
    public void queryChargeState(String mPileId) {
        // Each call issues one request; any repetition for polling is up to the caller, and each
        // reply, or null on failure, goes to the state listener.
        mHomeChargeStateModel.requestQueryChargeState(mPileId, new HomeEnergyCallback<HomeChargeStateResponse>() {
            @Override
            public void onSuccessful(HomeChargeStateResponse entity) {
                if (mTimerStateImpl != null) {
                    mTimerStateImpl.onTimerState(entity);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mTimerStateImpl != null) {
                    mTimerStateImpl.onTimerState(null);
                }
            }
        });
    }

    @Override
    public void startCharge(HomePileControlRequest startChargeRequest) {
        mHomeChargeStateModel.requestPileControlData(startChargeRequest, new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String entity) {
                if (mStartChargeImpl != null) {
                    // A null body is reported as null without calling the parser, so the listener
                    // sees the same value as on failure.
                    if (entity != null) {
                        HomeNormalResult data = JsonUtils.fromJsonString(entity, HomeNormalResult.class);
                        mStartChargeImpl.onStartCharge(data);
                    } else {
                        mStartChargeImpl.onStartCharge(null);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mStartChargeImpl != null) {
                    mStartChargeImpl.onStartCharge(null);
                }
            }
        });
    }

    @Override
    public void stopCharge(HomePileControlRequest stopChargeRequest) {
        // Uses the same model method as startCharge; whether this stops or starts charging depends
        // entirely on the contents of stopChargeRequest.
        mHomeChargeStateModel.requestPileControlData(stopChargeRequest, new HomeEnergyCallback<String>() {
            @Override
            public void onSuccessful(String entity) {
                if (mStopChargeImpl != null) {
                    if (entity != null) {
                        HomeNormalResult data = JsonUtils.fromJsonString(entity, HomeNormalResult.class);
                        mStopChargeImpl.onStopCharge(data);
                    } else {
                        mStopChargeImpl.onStopCharge(null);
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mStopChargeImpl != null) {
                    mStopChargeImpl.onStopCharge(null);
                }
            }
        });
    }

    /**
     * Asks the model to cancel its work; listeners stay registered here, and only clearCallback
     * removes them.
     */
    public void interrupt() {
        if (mHomeChargeStateModel != null) {
            mHomeChargeStateModel.cancel();
        }
    }
}
