/*
 * Supplies a String for injection: get delegates to the static provideString, which asks the held
 * AppModule for its value.
 */
package com.jallaza.market.energy.common.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideStringFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideStringFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideString(module);
  }

  public static AppModule_ProvideStringFactory create(AppModule module) {
    return new AppModule_ProvideStringFactory(module);
  }

  public static String provideString(AppModule instance) {
    // A null from the module makes this throw rather than return.
    return Preconditions.checkNotNullFromProvides(instance.provideString());
  }
}
