/*
 * Declares the scoped graph that fills a MainActivity's fields from MainModule plus AppComponent,
 * with the view bound when the component is built.
 */
package com.jallaza.market.energy.common.mvp.di.component;

import com.jallaza.market.energy.common.base.AppComponent;
import com.jallaza.market.energy.common.contract.ActivityScope;
import com.jallaza.market.energy.common.mvp.contract.MainContract;
import com.jallaza.market.energy.common.mvp.di.module.MainModule;
import com.jallaza.market.energy.common.mvp.ui.activity.MainActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @ActivityScope 用于标注作用域
 * @Component 用于标注该接口为Component,编译完成后系统
 * 自动生成DaggerMainComponent,该Component的dependencies为AppComponent
 * 所在module中的接口,将它注入MainActivity中
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainModule.class)
public interface MainComponent {
    /**
     * Fills the activity's presenter and title-list fields from this component's shared instances.
     */
    void inject(MainActivity activity);


    //@BindsInstance 用于通知Dagger在构建对象时这个对象的实例是已赋值的,在使用时是可以直接调用
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MainContract.View view);

        /**
         * Required alongside view; build rejects a builder that is missing either one.
         */
        Builder appComponent(AppComponent appComponent);

        MainComponent build();
    }
}
