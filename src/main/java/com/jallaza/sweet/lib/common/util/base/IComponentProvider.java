/*
 * Pairs a setter with a getter for a shared Application, Context and OkHttpClient, so one object
 * can store each of them and hand it back on request.
 */
package com.jallaza.sweet.lib.common.util.base;

import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;

public interface IComponentProvider {
    void setApplication(Application application);

    void setContext(Context context);

    void setOkHttpClient(OkHttpClient client);

    Application provideApplication();

    Context provideContext();

    OkHttpClient provideOkHttpClient();
}
