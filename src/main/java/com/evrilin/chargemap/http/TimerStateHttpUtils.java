/*
 * Polls order state on a fixed interval with a background HandlerThread. Each round sends one
 * request through a TimerHttpModel and then posts the next round after the given delay. The
 * charge-state poll and the pay-freeze poll share one generation counter, so starting either
 * cancels the other. Cancel and destroy both bump mQueryGeneration and clear the handler queue. A
 * round reposts only if its captured generation still matches.
 */
package com.evrilin.chargemap.http;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.evrilin.chargemap.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.PayFreezeBean;
import com.evrilin.chargemap.contract.TimerHttpContract;
import com.evrilin.chargemap.model.TimerHttpModel;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;

public class TimerStateHttpUtils implements TimerHttpContract.IPresenter {

    private TimerHttpModel mTimerHttpModel;
    private TimerStateImpl mTimerStateImpl;
    private TimerPayFreezeImpl mTimerPayFreezeImpl;
    private HandlerThread handlerThread;
    private Handler mWorkHandler;
    private Context mContext;
    /**
     * Each scheduled round carries the value it saw. For example, a poll started at 3 posts rounds
     * tagged 3; cancelQuery makes it 4, so a tagged-3 round that escaped
     * removeCallbacksAndMessages returns without sending or reposting.
     */
    private int mQueryGeneration;

    public TimerStateHttpUtils(Context context) {
        mContext = context;
        mTimerHttpModel = new TimerHttpModel();
        // The thread is started only here, so after destroyQuery this instance never schedules
        // repeats again.
        initHandlerThread();
    }


    /**
     * Synchronized with cancelQuery and the rounds, so cancel and first request happen as one
     * step. The first request goes out at once on the caller's thread, later ones from the worker
     * thread every time milliseconds.
     */
    public synchronized void queryChargeStateByTime(final long time, final String orderId){
        cancelQuery();
        startQueryChargeStateByTime(time, orderId);
    }


    private void startQueryChargeStateByTime(final long time, final String orderId){

        // The next round is posted right after this call returns, without waiting for its
        // callback.
        queryChargeState(orderId);

        // Null after destroyQuery; the round then sends its request but schedules nothing more.
        if (mWorkHandler != null){
            final int generation = mQueryGeneration;
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Holding the lock keeps the generation check and the next round atomic with
                    // respect to cancelQuery.
                    synchronized (TimerStateHttpUtils.this) {
                        if (generation == mQueryGeneration) {
                            startQueryChargeStateByTime(time, orderId);
                        }
                    }
                }
            }, time);
        }
    }


    /**
     * Also calls cancelQuery, so it stops a running charge-state poll; one poll of either kind
     * runs per instance.
     */
    public synchronized void queryPayFreezeByTime(final long time, final String orderDetailId){

        cancelQuery();
        startQueryPayFreezeByTime(time, orderDetailId);

    }


    private void startQueryPayFreezeByTime(final long time, final String orderDetailId){

        getPayFreezeStatus(mContext, orderDetailId);

        if (mWorkHandler != null){
            final int generation = mQueryGeneration;
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (TimerStateHttpUtils.this) {
                        if (generation == mQueryGeneration) {
                            startQueryPayFreezeByTime(time, orderDetailId);
                        }
                    }
                }
            }, time);
        }
    }


    @Override
    public void queryChargeState(String orderId) {
        // A successful but empty response is reported as null with a fixed no-data message. A null
        // result therefore always comes paired with either that text or the failure or error
        // message.
        mTimerHttpModel.requestQueryChargeState(mContext, orderId, new EnergyCallback<ChargeStateResponse>() {
            @Override
            public void onSuccessful(ChargeStateResponse result) {
                super.onSuccessful(result);
                if (mTimerStateImpl != null){

                    if (result != null){

                        mTimerStateImpl.onTimerState(result, null);
                    }else {
                        mTimerStateImpl.onTimerState(null, "暂无数据");
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                super.onFailure(httpFailure);
                if (mTimerStateImpl != null){
                    mTimerStateImpl.onTimerState(null, httpFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);
                if (mTimerStateImpl != null){
                    mTimerStateImpl.onTimerState(null, error.getMessage());
                }
            }
        });
    }

    @Override
    public void getPayFreezeStatus(Context context, String orderDetailId) {
        mTimerHttpModel.requestPayFreezeStatus(context, orderDetailId, new EnergyCallback<PayFreezeBean>() {
            @Override
            public void onSuccessful(PayFreezeBean result) {
                super.onSuccessful(result);

                if (mTimerPayFreezeImpl != null){
                    mTimerPayFreezeImpl.onPayFreezeSuccess(result);
                }
            }

            @Override
            public void onFailure(EnergyFailure httpFailure) {
                super.onFailure(httpFailure);

                if (mTimerPayFreezeImpl != null){
                    mTimerPayFreezeImpl.onPayFreezeSuccess(null);
                }
            }

            @Override
            public void onError(EnergyError error) {
                super.onError(error);

                if (mTimerPayFreezeImpl != null){
                    mTimerPayFreezeImpl.onPayFreezeSuccess(null);
                }
            }
        });
    }

    public void setTimerStateImpl(TimerStateImpl timerStateImpl) {
        mTimerStateImpl = timerStateImpl;
    }

    public void setTimerPayFreezeImpl(TimerPayFreezeImpl timerPayFreezeImpl) {
        mTimerPayFreezeImpl = timerPayFreezeImpl;
    }

    private void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("map_timer_state_http_utils_thread");
        }
        handlerThread.start();
        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }


    private void stopWorkHandler() {
        if (mWorkHandler != null) {
            // 移除所有消息
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Bumps the generation before clearing, so a round waiting on the lock fails its check.
     * Nulling the handler makes later polls send a single request.
     */
    private synchronized void destroyHandlerThread() {
        mQueryGeneration++;
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }


    public synchronized void cancelQuery(){

        mQueryGeneration++;
        stopWorkHandler();

    }

    /**
     * Polling continues after this; rounds keep sending requests whose results are dropped until
     * cancelQuery or destroyQuery.
     */
    public void clearCallback(){
        mTimerStateImpl = null;
        mTimerPayFreezeImpl = null;
    }

    /**
     * The thread is torn down first so no further round can be scheduled, then the model cancels
     * its requests.
     */
    public void destroyQuery(){
        destroyHandlerThread();
        if (mTimerHttpModel != null){
            mTimerHttpModel.cancel();
        }
    }

    public interface TimerStateImpl{
        void onTimerState(ChargeStateResponse result, String msg);
    }

    public interface TimerPayFreezeImpl{
        void onPayFreezeSuccess(PayFreezeBean payFreezeBean);
    }
}
