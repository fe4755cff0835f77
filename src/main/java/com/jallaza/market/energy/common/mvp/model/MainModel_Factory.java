/*
 * Creates MainModel instances: it calls the constructor, then fills the list field from the
 * provider it was given.
 */
package com.jallaza.market.energy.common.mvp.model;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModel_Factory implements Factory<MainModel> {
  private final Provider<List<String>> stringsProvider;

  public MainModel_Factory(Provider<List<String>> stringsProvider) {
    this.stringsProvider = stringsProvider;
  }

  @Override
  public MainModel get() {
    // The constructor runs first and the field is set afterwards, so the list is only usable once
    // get returns.
    MainModel instance = newInstance();
    MainModel_MembersInjector.injectStrings(instance, stringsProvider.get());
    return instance;
  }

  // Each call makes a new factory. Any reuse of the result comes from wrapping the factory, as the
  // components do with DoubleCheck.
  public static MainModel_Factory create(Provider<List<String>> stringsProvider) {
    return new MainModel_Factory(stringsProvider);
  }

  public static MainModel newInstance() {
    return new MainModel();
  }
}
