/*
 * Module that builds the AppComponent from the application context and then installs the activity
 * lifecycle callbacks and MMKV storage. getName, getPriority and getStage describe it to the
 * module manager, with getStage reporting ON_HOMEPAGE. No services are exposed.
 */
package com.jallaza.market.energy.common.base;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.market.energy.common.lifecycle.ActivityLifecycleForRxLifecycle;
import com.jallaza.market.energy.common.util.MMKVUtils;
import com.jallaza.swmodulemanager.lifecycle.Stage;
import com.jallaza.swmodulemanager.lifecycle.StageContext;
import com.jallaza.swmodulemanager.module.IModule;
import com.jallaza.swmodulemanager.service.ServiceDescriptor;

import java.util.List;

public class LifecycleForRxLifecycle implements IModule {

    private static final String TAG = "LifecycleForRxLifecycle";
    AppComponent appComponent;

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @NonNull
    @Override
    public Stage getStage() {
        return Stage.ON_HOMEPAGE;
    }

    @Override
    public void onStage(@NonNull Stage stage, @Nullable StageContext stageContext) {
        // The steps run in order, and an exception at any step, including a null stageContext,
        // is logged and skips all the remaining steps.
        try {
            // The component is built here rather than injected, and inject(this) then fills this
            // module's members from it.
            this.appComponent = DaggerAppComponent.builder().application(stageContext.getContext()).build();
            appComponent.inject(this);
            // ActivityLifecycle gets the same component, so activities are wired from it; the Rx
            // callback is registered after it.
            stageContext.getContext().registerActivityLifecycleCallbacks(new ActivityLifecycle(appComponent));
            stageContext.getContext().registerActivityLifecycleCallbacks(new ActivityLifecycleForRxLifecycle());
            MMKVUtils.INSTANCE.init(stageContext.getContext());
        } catch (Exception e) {
            Log.e(TAG, "onStage failed", e);
        }
    }

    @Nullable
    @Override
    public List<ServiceDescriptor> getExposedServices() {
        // Null here means the module offers no services.
        return null;
    }
}
