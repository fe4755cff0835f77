package com.evrilin.library.energyhttp.core;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evrilin.library.energyhttp.EnergyHttp;

/**
 * What an api method returns: one request, ready to be sent. call(context or fragment, ...) ties
 * it to that screen, so that it is cancelled when the screen is destroyed.
 */
public interface Caller<Data> {

    EnergyHttp getClient();

    MethodVisitor<Data> getMethodVisitor();

    Dynamic<Data> asDynamic();

    Dynamic<Data> mock(String path);

    Mocker getMocker();

    void call(Callback<Data, ? extends IFailure> callback);

    void call(Context context, Callback<Data, ? extends IFailure> callback);

    void call(Fragment fragment, Callback<Data, ? extends IFailure> callback);

    SuccessResult<Data> callSync() throws CallException;

    ResponseWriter<Data> newResponseWriter(Call<Data> call);

    void cancel();

    boolean isCanceled();

    /**
     * The call is over: it no longer needs its screen.
     */
    void finish();

    String getTag();
}
