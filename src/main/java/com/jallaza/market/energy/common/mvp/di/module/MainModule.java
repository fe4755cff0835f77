/*
 * Supplies the title list and maps the model interface onto MainModel for the main-screen
 * components.
 */
package com.jallaza.market.energy.common.mvp.di.module;

import com.jallaza.market.energy.common.contract.ActivityScope;
import com.jallaza.market.energy.common.mvp.contract.MainContract;
import com.jallaza.market.energy.common.mvp.model.MainModel;

import dagger.Binds;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * Module提供{@link MainContract.Model}以及标题列表的实例
 */
@dagger.Module
public abstract class MainModule {


    /**
     * Because this is scoped, every request within one component gets the same list, which starts
     * empty. The model, presenter and injected screen therefore share it.
     */
    @ActivityScope
    @Provides
    static List<String> getTitles() {
        return new ArrayList<>();
    }

    /**
     * 此方法用于绑定从Model层传进来的类(用@Inject)将其返回值注入Persenter
     */
    @Binds
    abstract MainContract.Model bindModels(MainModel model);
}
