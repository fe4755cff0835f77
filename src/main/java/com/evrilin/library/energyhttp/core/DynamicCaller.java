/*
 * Wraps an existing Caller to let a request be changed before it runs. The constructor copies the
 * origin's MethodVisitor once, and every fluent setter writes only into that copy, which
 * getMethodVisitor returns. Mock, calling, cancelling, finishing, the tag and the response writer
 * are all forwarded to the origin unchanged.
 */
package com.evrilin.library.energyhttp.core;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evrilin.library.energyhttp.EnergyHttp;

import java.util.Map;

public class DynamicCaller<Data> implements Dynamic<Data> {

    /**
     * The wrapped caller; the lifecycle, mock, tag and call methods forward to it.
     */
    private Caller<Data> mOrigin;
    /**
     * Target of every setter below; it is taken from the origin only once, in the constructor.
     */
    private MethodVisitor<Data> mMethodVisitor;

    public DynamicCaller(Caller<Data> origin) {
        this.mOrigin = origin;
        // Because the copy is taken here, settings given to the origin afterwards are not seen
        // through this wrapper. A null origin, or a null visitor from it, throws
        // NullPointerException.
        this.mMethodVisitor = mOrigin.getMethodVisitor().copy();
    }

    @Override
    public EnergyHttp getClient() {
        return mOrigin.getClient();
    }

    @Override
    public MethodVisitor<Data> getMethodVisitor() {
        return mMethodVisitor;
    }

    /**
     * The mock path goes to the origin, not to the copied visitor; returning this keeps the chain
     * typed as Dynamic.
     */
    @Override
    public Dynamic<Data> mock(String path) {
        mOrigin.mock(path);
        return this;
    }

    @Override
    public Mocker getMocker() {
        return mOrigin.getMocker();
    }

    /**
     * The call overloads, callSync, cancel and finish all hand straight to the origin.
     */
    @Override
    public void call(Callback<Data, ? extends IFailure> callback) {
        mOrigin.call(callback);
    }

    @Override
    public void call(Context context, Callback<Data, ? extends IFailure> callback) {
        mOrigin.call(context, callback);
    }

    @Override
    public void call(Fragment fragment, Callback<Data, ? extends IFailure> callback) {
        mOrigin.call(fragment, callback);
    }

    @Override
    public SuccessResult<Data> callSync() throws CallException {
        return mOrigin.callSync();
    }

    @Override
    public void cancel() {
        mOrigin.cancel();
    }

    @Override
    public boolean isCanceled() {
        return mOrigin.isCanceled();
    }

    @Override
    public void finish() {
        mOrigin.finish();
    }

    @Override
    public String getTag() {
        return mOrigin.getTag();
    }

    @Override
    public ResponseWriter<Data> newResponseWriter(Call<Data> call) {
        return mOrigin.newResponseWriter(call);
    }

    @Override
    public Dynamic<Data> httpMethod(HttpMethod httpMethod) {
        mMethodVisitor.setHttpMethod(httpMethod);
        return this;
    }

    @Override
    public Dynamic<Data> url(String url) {
        mMethodVisitor.setUrl(url);
        return this;
    }

    @Override
    public Dynamic<Data> baseUrl(String baseUrl) {
        mMethodVisitor.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public Dynamic<Data> relativeUrl(String relativeUrl) {
        mMethodVisitor.setRelativeUrl(relativeUrl);
        return this;
    }

    /**
     * Defaults encode to false, as every overload without a flag does.
     */
    @Override
    public Dynamic<Data> param(String name, Object value) {
        return param(name, value, false);
    }

    @Override
    public Dynamic<Data> param(String name, Object value, boolean encode) {
        mMethodVisitor.getRequestParams().addOrSet(name, value, encode);
        return this;
    }

    @Override
    public Dynamic<Data> param(Map<String, Object> map) {
        return param(map, false);
    }

    @Override
    public Dynamic<Data> param(Map<String, Object> map, boolean encode) {
        mMethodVisitor.getRequestParams().addAll(map, encode);
        return this;
    }

    @Override
    public Dynamic<Data> param(String name, String key, Object value) {
        return param(name, key, value, false);
    }

    @Override
    public Dynamic<Data> param(String name, String key, Object value, boolean encode) {
        mMethodVisitor.getRequestParams().addOrSet(name, key, value, encode);
        return this;
    }

    @Override
    public Dynamic<Data> param(String name, Map<String, Object> map) {
        return param(name, map, false);
    }

    @Override
    public Dynamic<Data> param(String name, Map<String, Object> map, boolean encode) {
        mMethodVisitor.getRequestParams().addAll(name, map, encode);
        return this;
    }

    @Override
    public Dynamic<Data> removeParam(String name) {
        mMethodVisitor.getRequestParams().remove(name);
        return this;
    }

    @Override
    public Dynamic<Data> removeParam(String name, String key) {
        mMethodVisitor.getRequestParams().remove(name, key);
        return this;
    }

    @Override
    public Dynamic<Data> header(String key, String value) {
        mMethodVisitor.getHeaders().put(key, value);
        return this;
    }

    /**
     * Puts the entries one at a time into the copy's headers; a null map throws
     * NullPointerException at entrySet.
     */
    @Override
    public Dynamic<Data> header(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            mMethodVisitor.getHeaders().put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    public Dynamic<Data> removeHeader(String key) {
        mMethodVisitor.getHeaders().remove(key);
        return this;
    }

    @Override
    public Dynamic<Data> sourceType(Class<? extends ISource> sourceType) {
        mMethodVisitor.setSourceType(sourceType);
        return this;
    }

    @Override
    public Dynamic<Data> callFactory(Call.CallFactory callFactory) {
        mMethodVisitor.setCallFactory(callFactory);
        return this;
    }

    /**
     * Already dynamic, so it returns itself rather than wrapping again; chained calls keep working
     * on the same copied visitor.
     */
    @Override
    public Dynamic<Data> asDynamic() {
        return this;
    }

}
