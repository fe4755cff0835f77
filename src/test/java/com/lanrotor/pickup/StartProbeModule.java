package com.lanrotor.pickup;

import com.jallaza.swmodulemanager.base.SWBaseApplication;
import com.jallaza.swmodulemanager.lifecycle.Stage;
import com.jallaza.swmodulemanager.lifecycle.StageContext;
import com.jallaza.swmodulemanager.module.IModule;
import com.jallaza.swmodulemanager.service.ServiceDescriptor;

import java.util.Collections;
import java.util.List;

/**
 * A module of the home page stage, as the app's own module is; keeps the application that its
 * stage ran for.
 */
public class StartProbeModule implements IModule {
    public static final String NAME = "StartProbeModule";
    public static volatile SWBaseApplication homepageOf;

    @Override
    public List<ServiceDescriptor> getExposedServices() {
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Stage getStage() {
        return Stage.ON_HOMEPAGE;
    }

    @Override
    public void onStage(Stage stage, StageContext stageContext) {
        homepageOf = stageContext.getContext();
    }
}
