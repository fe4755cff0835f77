/*
 * Supplies one Gson shared across the component and adds the string "app" to a Dagger-managed
 * Set<String> multibinding.
 */
package com.jallaza.market.energy.common.base

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun getGson(): Gson = Gson()

    @IntoSet
    @Provides
    fun provideString(): String {
        return "app"
    }

}
