/*
 * Dagger singleton component built from AppModule. Its builder must receive the Application before
 * build(), and the component injects LifecycleForRxLifecycle instances.
 */
package com.jallaza.market.energy.common.base

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(AppModule::class))
interface AppComponent {
    fun inject(delegate: LifecycleForRxLifecycle)

    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        @BindsInstance
        fun application(application: Application): Builder
    }
}
