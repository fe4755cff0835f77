/*
 * Supplies the title list for MainModule through a single stateless factory. Each get call creates
 * a fresh list; any sharing comes from the caller wrapping the factory in a scope.
 */
package com.jallaza.market.energy.common.mvp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModule_GetTitlesFactory implements Factory<List<String>> {
  @Override
  public List<String> get() {
    return getTitles();
  }

  // Returns the single factory; the holder class delays creating it until the first call.
  public static MainModule_GetTitlesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<String> getTitles() {
    // Rejects a null result from the module method with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.getTitles());
  }

  private static final class InstanceHolder {
    private static final MainModule_GetTitlesFactory INSTANCE = new MainModule_GetTitlesFactory();
  }
}
