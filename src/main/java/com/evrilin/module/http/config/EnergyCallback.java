/*
 * Default callback that turns framework results into a sequence of hooks. On success it runs
 * onBefore, then onSuccessful with the unwrapped data, then onDone. On failure it runs onBefore
 * and onUnsuccessful, routes the failure to onError or onFailure, then runs onDone. Unless a
 * subclass overrides them, both routes end in EnergyFailureHandler, which shows the message
 * through onToast.
 */
package com.evrilin.module.http.config;

import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.FailureResult;
import com.evrilin.library.energyhttp.core.SuccessResult;

/**
 * @Description: 默认请求回调
 */
public class EnergyCallback<Data> implements Callback<Data, EnergyFailure> {

    @Override
    public void onSuccess(SuccessResult<Data> result) {
        onBefore();
        onSuccessful(result.getData());
        onDone();

    }

    @Override
    public final void onFailure(FailureResult<EnergyFailure> result) {
        onBefore();
        onUnsuccessful();

        // 初始化 handler应该只在这个地方初始化
        mFailureHandler = new EnergyFailureHandler(this);

        EnergyFailure failure = result.getFailure();
        if (failure.isError()) {
            onError((EnergyError) failure);
        } else {
            onFailure(failure);
        }
        onDone();
    }

    /**
     * This field is null until the final onFailure runs, so the overridable
     * onFailure(EnergyFailure) depends on being reached through it.
     */
    private EnergyFailureHandler mFailureHandler;

    /**
     * 处理业务异常, 默认自动处理
     *
     * @param failure 异常实体
     */
    public void onFailure(EnergyFailure failure) {
        // 可在此处根据业务进行相应处理
        mFailureHandler.handleFailure(failure);
    }


    /**
     * 处理接口异常, 默认自动处理
     *
     * @param error 接口异常
     */
    public void onError(EnergyError error) {
        // By default, errors take the same path as business failures and end in a toast.
        onFailure(error);
    }


    /**
     * 请求之前回调
     */
    public void onBefore() {

    }

    /**
     * 请求成功回调
     *
     * @param data 结果数据
     */
    public void onSuccessful(Data data) {

    }

    /**
     * 请求回调
     * 回调含义：调用接口回调，但接口调用失败
     */
    public void onUnsuccessful() {

    }

    /**
     * 数据错误
     */
    public void onDataError() {

    }

    /**
     * 网络错误
     */
    public void onNetError() {

    }

    /**
     * 重试
     */
    public void onRetry() {

    }

    /**
     * 请求完成
     */
    public void onDone() {

    }

    /**
     * 提示
     */
    public void onToast(String message) {

    }

}
