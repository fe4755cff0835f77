/*
 * Polls either the charging state of an order or the settlement state of a stop request at a fixed
 * interval and passes each result to the matching listener. Each polling method first cancels any
 * earlier polling, then sends one request straight away and posts a runnable on its own
 * HandlerThread to repeat the request after the interval. A generation counter, bumped under
 * mQueryLock by cancelQuery and destroyQuery, lets runnables that were already posted see that
 * they are stale and stop. Starting either kind of polling cancels the other, so only one loop
 * runs at a time.
 */
package com.evrilin.charge.http;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.evrilin.charge.bean.request.ChargeBillRequest;
import com.evrilin.charge.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.charge.contract.TimerHttpContract;
import com.evrilin.charge.model.TimerHttpModel;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyFailure;

/**
 * ClassName: TimerStateHttpUtils
 * Description: 定时查询充电状态/定时查询结单状态
 */
public class TimerStateHttpUtils implements TimerHttpContract.IPresenter {

    private HandlerThread handlerThread;
    private Context mContext;
    private TimerHttpModel mTimerHttpModel;
    private Handler mWorkHandler;
    private final Object mQueryLock = new Object();
    /**
     * Each runnable compares this with the value captured when it was scheduled and returns if
     * they differ. volatile makes increments from other threads visible to the unlocked read made
     * right after scheduling.
     */
    private volatile int mQueryGeneration;

    public TimerStateHttpUtils(Context context) {
        this.mContext = context;
        mTimerHttpModel = new TimerHttpModel();
        initHandlerThread();
    }

    //定时查询充电状态
    public void queryChargeStateByTime(final long time, final String orderId) {
        cancelQuery();

        startQueryChargeStateByTime(time, orderId);
    }

    /**
     * The request is sent before the delay is posted. With time 3000, requests go out at about 0,
     * 3000 and 6000 ms rather than 3000 ms after each reply, so slow replies can overlap. The
     * first request runs on the caller's thread and later ones run on the worker thread.
     */
    private void startQueryChargeStateByTime(final long time, final String orderId) {
        queryChargeState(orderId);
        final int generation = mQueryGeneration;
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The generation check and the repost both happen under the lock. cancelQuery
                // therefore either finds the new post and removes it, or this run sees the bumped
                // generation and stops.
                synchronized (mQueryLock) {
                    if (generation != mQueryGeneration) {
                        return;
                    }
                    startQueryChargeStateByTime(time, orderId);
                }
            }
        }, time);
    }

    //定时查询停止充电结单状态
    public void queryStopStateByTime(final long time, final ChargeBillRequest chargeBillRequest) {
        cancelQuery();

        startQueryStopStateByTime(time, chargeBillRequest);
    }

    /**
     * Same scheduling as startQueryChargeStateByTime, but with the stop-state request.
     */
    private void startQueryStopStateByTime(final long time, final ChargeBillRequest chargeBillRequest) {
        queryStopChargeState(chargeBillRequest);
        final int generation = mQueryGeneration;
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (mQueryLock) {
                    if (generation != mQueryGeneration) {
                        return;
                    }
                    startQueryStopStateByTime(time, chargeBillRequest);
                }
            }
        }, time);
    }

    //查询充电状态
    @Override
    public void queryChargeState(String orderId) {
        mTimerHttpModel.requestQueryChargeState(orderId, new EnergyCallback<ChargeStateResponse>() {
            @Override
            public void onSuccessful(ChargeStateResponse chargeStateResponse) {
                // A success with a null body is dropped, while a failure is passed on as null. For
                // the listener, null therefore means a failed query.
                if (mTimerStateImpl != null && chargeStateResponse != null) {
                    mTimerStateImpl.onTimerState(chargeStateResponse);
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

    //查询结单状态
    @Override
    public void queryStopChargeState(ChargeBillRequest chargeBillRequest) {
        mTimerHttpModel.requestQueryStopChargeState(chargeBillRequest, new EnergyCallback<OrderDetailResponse>() {
            @Override
            public void onSuccessful(OrderDetailResponse orderDetailResponse) {
                // Unlike the charge-state query, a null body is passed on unchanged, so here null
                // stands for both a failure and an empty reply.
                if (mTimerStopStateImpl != null) {
                    mTimerStopStateImpl.onTimerStopState(orderDetailResponse);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                if (mTimerStopStateImpl != null) {
                    mTimerStopStateImpl.onTimerStopState(null);
                }
            }
        });
    }

    private TimerStateImpl mTimerStateImpl;

    public void setTimerStateImpl(TimerStateImpl timerStateImpl) {
        this.mTimerStateImpl = timerStateImpl;
    }

    private TimerStopStateImpl mTimerStopStateImpl;

    public void setTimerStopStateImpl(TimerStopStateImpl timerStopStateImpl) {
        this.mTimerStopStateImpl = timerStopStateImpl;
    }

    public interface TimerStateImpl {
        void onTimerState(ChargeStateResponse chargeStateResponse);
    }

    public interface TimerStopStateImpl {
        void onTimerStopState(OrderDetailResponse chargeBillResponseBean);
    }

    private void initHandlerThread() {
        if (null == handlerThread) {
            handlerThread = new HandlerThread("timer_state_http_utils_thread");
        }
        // The thread has to be started before getLooper, which blocks until the thread's looper
        // exists.
        handlerThread.start();
        if (null == mWorkHandler) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    private void stopWorkHandler() {
        if (null != mWorkHandler) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    private void destroyHandlerThread() {
        if (null != mWorkHandler) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    public void cancelQuery() {
        synchronized (mQueryLock) {
            mQueryGeneration++;
            stopWorkHandler();
        }
    }

    /**
     * Afterwards the worker handler is null, so the polling methods must not be called on this
     * instance again. Requests still in flight in the model are cancelled outside the lock.
     */
    public void destroyQuery() {
        synchronized (mQueryLock) {
            mQueryGeneration++;
            destroyHandlerThread();
        }
        if (null != mTimerHttpModel) {
            mTimerHttpModel.cancel();
        }
    }

    /**
     * Replies that arrive after this are dropped by the null checks in the callbacks.
     */
    public void clearCallback() {
        mTimerStateImpl = null;
        mTimerStopStateImpl = null;
    }
}
