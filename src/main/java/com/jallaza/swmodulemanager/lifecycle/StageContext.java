/*
 * Mutable holder that pairs the current Stage with the application instance for IModule.onStage.
 * Both fields stay null until their setters run.
 */
package com.jallaza.swmodulemanager.lifecycle;

import com.jallaza.swmodulemanager.base.SWBaseApplication;

/**
 * 生命周期阶段上下文
 */
public class StageContext {
    private Stage stage;

    private SWBaseApplication context;

    public SWBaseApplication getContext() {
        return context;
    }

    public Stage getStage() {
        return stage;
    }

    public void setContext(SWBaseApplication context) {
        this.context = context;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }
}
