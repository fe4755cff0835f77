/*
 * Holds process-wide shared objects (a Context, an Application and an OkHttpClient) in one lazily
 * created singleton. Each object lives in its own small IProvider holder. The public setters store
 * into the holder and the provide methods read it back. Each provide method returns null until its
 * matching setter has run, so setup must call the setters before any consumer asks.
 */
package com.jallaza.sweet.lib.common.util;

import android.app.Application;
import android.content.Context;

import com.jallaza.sweet.lib.common.util.base.IComponentProvider;
import com.jallaza.sweet.lib.common.util.base.IProvider;

import okhttp3.OkHttpClient;

/**
 * 用于存储一些全局公用的对象
 */
public class ComponentProvider implements IComponentProvider {

    private static final String TAG = "ComponentProvider";

    /**
     * Holder-class idiom: the instance is created the first time getInstance touches InnerClass,
     * and JVM class initialisation makes that creation happen once.
     */
    private static class InnerClass {
        private static final ComponentProvider sInstance = new ComponentProvider();
    }

    public static IComponentProvider getInstance() {
        return InnerClass.sInstance;
    }

    /**
     * Private, so getInstance is the only way to reach the instance.
     */
    private ComponentProvider() {

    }

    /**
     * Each holder keeps only the last value passed to set; a later call replaces it.
     */
    private IProvider<Context> mContextProvider = new IProvider<Context>() {

        private Context mContext;

        @Override
        public Context provide() {
            return mContext;
        }

        @Override
        public void set(Context component) {
            mContext = component;
        }
    };


    private IProvider<OkHttpClient> mOkHttpClientProvider = new IProvider<OkHttpClient>() {
        private OkHttpClient mOkHttpClient;

        @Override
        public OkHttpClient provide() {
            return mOkHttpClient;
        }

        @Override
        public void set(OkHttpClient component) {
            mOkHttpClient = component;
        }
    };


    private IProvider<Application> mApplicationProvider = new IProvider<Application>() {
        private Application mApplication;

        @Override
        public Application provide() {
            return mApplication;
        }

        @Override
        public void set(Application component) {
            mApplication = component;
        }
    };

    @Override
    public Context provideContext() {
        return mContextProvider.provide();
    }

    @Override
    public OkHttpClient provideOkHttpClient() {
        return mOkHttpClientProvider.provide();
    }

    @Override
    public void setOkHttpClient(OkHttpClient client) {
        mOkHttpClientProvider.set(client);
    }

    @Override
    public void setApplication(Application application) {
        mApplicationProvider.set(application);
    }

    @Override
    public Application provideApplication() {
        return mApplicationProvider.provide();
    }

    @Override
    public void setContext(Context context) {
        mContextProvider.set(context);
    }
}
