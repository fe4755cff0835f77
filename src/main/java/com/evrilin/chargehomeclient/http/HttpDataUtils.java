/*
 * Wraps three HomePileApi endpoints called through EnergyHttp: the pile list, recording the user's
 * protocol choice and reading the protocol status. Each reduces the library result to one success
 * or failure callback passed in per call. Success is reported only when the data is non-null and
 * the result is marked successful. Any other success result becomes onFailed with an empty
 * message, while a transport failure passes the failure's message on.
 */
package com.evrilin.chargehomeclient.http;

import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.FailureResult;
import com.evrilin.library.energyhttp.core.IFailure;
import com.evrilin.library.energyhttp.core.SuccessResult;

import java.util.List;

public class HttpDataUtils {
    private PileDataCallback callback;
    private UserProtocolCallback upCallback;
    private UserProtocolStatusCallback upStatusCallback;

    public void getPileData(final PileDataCallback callback) {
        EnergyHttp.provide(HomePileApi.class).getPileData().call(new Callback<List<HomePileInfoResponse>, IFailure>() {
            @Override
            public void onSuccess(SuccessResult<List<HomePileInfoResponse>> result) {
                // Both checks must pass. For example, a result marked successful but carrying null
                // data still goes to onFailed("").
                List<HomePileInfoResponse> data = result.getData();
                if (data != null) {
                    if (result.isSuccessful()) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onFailed("");
                    }
                } else {
                    callback.onFailed("");
                }
            }

            @Override
            public void onFailure(FailureResult<IFailure> result) {
                // The library's message passes through unchanged, unlike the empty string used for
                // rejected success results, so callers can tell the two failure kinds apart only
                // by the message text.
                callback.onFailed(result.getFailure().getMessage());
            }
        });
    }

    public void agreeProtocolChoice(final int op,final UserProtocolCallback callback) {
        EnergyHttp.provide(HomePileApi.class).agreeProtocolChoice(op).call(new Callback<Integer, IFailure>() {
            @Override
            public void onSuccess(SuccessResult<Integer> result) {
                // The returned Integer is checked only for presence; its value is not handed to
                // the callback, which takes no argument.
                Integer data = result.getData();
                if (data != null) {
                    if (result.isSuccessful()) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed("");
                    }
                } else {
                    callback.onFailed("");
                }
            }

            @Override
            public void onFailure(FailureResult<IFailure> result) {
                callback.onFailed(result.getFailure().getMessage());
            }
        });
    }


    public void getProtocolStatus(final UserProtocolStatusCallback callback) {
        EnergyHttp.provide(HomePileApi.class).getProtocolStatus().call(new Callback<Integer, IFailure>() {
            @Override
            public void onSuccess(SuccessResult<Integer> result) {
                Integer data = result.getData();
                if (data != null) {
                    if (result.isSuccessful()) {
                        // The earlier non-null check on the data guards the unboxing into
                        // onSuccess's int parameter.
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onFailed("");
                    }
                } else {
                    callback.onFailed("");
                }
            }

            @Override
            public void onFailure(FailureResult<IFailure> result) {
                callback.onFailed(result.getFailure().getMessage());
            }
        });
    }

    public interface PileDataCallback {
        public void onSuccess(List<HomePileInfoResponse> responses);

        public void onFailed(String msg);
    }

    public interface UserProtocolCallback {
        public void onSuccess();

        public void onFailed(String msg);
    }

    public interface UserProtocolStatusCallback {
        public void onSuccess(int status);

        public void onFailed(String msg);
    }

}
