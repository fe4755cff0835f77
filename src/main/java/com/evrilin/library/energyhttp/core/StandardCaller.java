/*
 * Base request caller that runs one HTTP call either asynchronously or synchronously. It can
 * optionally tie the call to a Context or Fragment lifecycle, and it keeps a cancel flag. The Call
 * is built once, on first use, from the method visitor's call factory or else the client's, and
 * every later call reuses it. Every request-editing method forwards to a lazily created
 * DynamicCaller. From then on getMethodVisitor, and so the tag and the choice of call factory, use
 * the dynamic caller's visitor. A callFactory edit made after the first call does not replace the
 * Call that is already cached.
 */
package com.evrilin.library.energyhttp.core;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.lifecycle.ILifecycleOwner;

import java.util.Map;

public abstract class StandardCaller<Data> implements Caller<Data>, Dynamic<Data> {
    /**
     * Visitor given at construction; it is used only until asDynamic has created a dynamic caller.
     */
    private MethodVisitor<Data> mVisitor;
    private DynamicCaller<Data> mDynamicCaller;

    /**
     * Cached Call, created by newCall on the first call and reused for every later call and
     * cancel.
     */
    private Call<Data> mCall;
    private Mocker mMocker;
    private ILifecycleOwner mLifecycleOwner;
    /**
     * Written and read through the synchronized cancel and isCanceled, and reset to false by
     * newCall.
     */
    private boolean mCanceled;

    public StandardCaller(MethodVisitor<Data> visitor) {
        mVisitor = visitor;
    }

    @Override
    public EnergyHttp getClient() {
        return mVisitor.getClient();
    }

    @Override
    public MethodVisitor<Data> getMethodVisitor() {
        // Once a dynamic caller exists, its visitor holds the edited request settings, so it takes
        // precedence over the original one.
        return mDynamicCaller != null ? mDynamicCaller.getMethodVisitor() : mVisitor;
    }

    @Override
    public final Dynamic<Data> asDynamic() {
        // Created at most once, so successive edits through different forwarding methods all
        // accumulate on the same dynamic caller.
        if (mDynamicCaller == null) {
            mDynamicCaller = new DynamicCaller<>(this);
        }
        return mDynamicCaller;
    }

    @Override
    public Dynamic<Data> mock(String mockFilePath) {
        // Each call replaces any earlier Mocker; unlike the editing methods it returns this rather
        // than the dynamic caller.
        mMocker = new Mocker(mockFilePath);
        return this;
    }

    @Override
    public Mocker getMocker() {
        return mMocker;
    }

    private Call<Data> newCall() {
        // Clearing the flag first lets a caller that was canceled earlier be run again with the
        // same cached Call.
        mCanceled = false;
        if (mCall == null) {
            Call.CallFactory callFactory = getMethodVisitor().getCallFactory();
            if (callFactory == null) {
                callFactory = getClient().getCallFactory();
            }
            // The factory returns a Call of unknown type, so the result is cast to this caller's
            // Data type.
            mCall = (Call<Data>) callFactory.newCall(this);
        }
        return mCall;
    }

    @Override
    public void call(Callback<Data, ? extends IFailure> callback) {
        newCall().call(callback);
    }

    @Override
    public void call(Context context, Callback<Data, ? extends IFailure> callback) {
        if (context != null) {
            // A lifecycle owner is looked up or created for the context; if none comes back, the
            // request still runs without any binding.
            mLifecycleOwner = getClient().getLifecycleOwnerManager().findOrCreate(context);
            if (mLifecycleOwner != null) {
                mLifecycleOwner.bind(this);
            }
        }
        newCall().call(callback);
    }

    @Override
    public void call(Fragment fragment, Callback<Data, ? extends IFailure> callback) {
        if (fragment != null) {
            mLifecycleOwner = getClient().getLifecycleOwnerManager().findOrCreate(fragment);
            if (mLifecycleOwner != null) {
                mLifecycleOwner.bind(this);
            }
        }
        newCall().call(callback);
    }

    @Override
    public final SuccessResult<Data> callSync() throws CallException {
        return newCall().callSync();
    }

    @Override
    public ResponseWriter<Data> newResponseWriter(Call<Data> call) {
        // Default writer that parses the body as a string; subclasses such as DownloadCaller
        // return their own writer.
        return new StringResponseWriter<>(call);
    }

    @Override
    public synchronized void cancel() {
        mCanceled = true;
        if (mCall != null) {
            // Without a Call yet, only the flag is set, and the next newCall clears it again.
            mCall.cancel();
        }
    }

    @Override
    public synchronized boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public void finish() {
        // Setting the field to null after unbinding makes a repeated finish a no-op.
        if (mLifecycleOwner != null) {
            mLifecycleOwner.unbind(this);
            mLifecycleOwner = null;
        }
    }

    @Override
    public final String getTag() {
        // For example, an API name "UserApi" and a method named "login" give the tag
        // "UserApi.login".
        MethodVisitor<Data> visitor = getMethodVisitor();
        return visitor.getApiName() + "." + visitor.getMethod().getName();
    }

    @Override
    public Dynamic<Data> httpMethod(HttpMethod httpMethod) {
        // Like each editing method below, this returns the dynamic caller, not this, so chained
        // edits continue on that caller.
        return asDynamic().httpMethod(httpMethod);
    }

    @Override
    public Dynamic<Data> url(String url) {
        return asDynamic().url(url);
    }

    @Override
    public Dynamic<Data> baseUrl(String baseUrl) {
        return asDynamic().baseUrl(baseUrl);
    }

    @Override
    public Dynamic<Data> relativeUrl(String relativeUrl) {
        return asDynamic().relativeUrl(relativeUrl);
    }

    @Override
    public Dynamic<Data> param(String key, Object value) {
        return asDynamic().param(key, value);
    }

    @Override
    public Dynamic<Data> param(String key, Object value, boolean fresh) {
        return asDynamic().param(key, value, fresh);
    }

    @Override
    public Dynamic<Data> param(Map<String, Object> parameters) {
        // Map overloads without a fresh argument pass false explicitly.
        return asDynamic().param(parameters, false);
    }

    @Override
    public Dynamic<Data> param(Map<String, Object> parameters, boolean fresh) {
        return asDynamic().param(parameters, fresh);
    }

    @Override
    public Dynamic<Data> param(String group, String key, Object value) {
        return asDynamic().param(group, key, value);
    }

    @Override
    public Dynamic<Data> param(String group, String key, Object value, boolean fresh) {
        return asDynamic().param(group, key, value, fresh);
    }

    @Override
    public Dynamic<Data> param(String group, Map<String, Object> parameters) {
        return asDynamic().param(group, parameters, false);
    }

    @Override
    public Dynamic<Data> param(String group, Map<String, Object> parameters, boolean fresh) {
        return asDynamic().param(group, parameters, fresh);
    }

    @Override
    public Dynamic<Data> removeParam(String key) {
        return asDynamic().removeParam(key);
    }

    @Override
    public Dynamic<Data> removeParam(String group, String key) {
        return asDynamic().removeParam(group, key);
    }

    @Override
    public Dynamic<Data> header(String key, String value) {
        return asDynamic().header(key, value);
    }

    @Override
    public Dynamic<Data> header(Map<String, String> headers) {
        return asDynamic().header(headers);
    }

    @Override
    public Dynamic<Data> removeHeader(String key) {
        return asDynamic().removeHeader(key);
    }

    @Override
    public Dynamic<Data> sourceType(Class<? extends ISource> sourceType) {
        return asDynamic().sourceType(sourceType);
    }

    @Override
    public Dynamic<Data> callFactory(Call.CallFactory callFactory) {
        return asDynamic().callFactory(callFactory);
    }
}
