/*
 * Fills a MainModel's list field, either from a stored provider or from a list passed in directly.
 */
package com.jallaza.market.energy.common.mvp.model;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModel_MembersInjector implements MembersInjector<MainModel> {
  private final Provider<List<String>> stringsProvider;

  public MainModel_MembersInjector(Provider<List<String>> stringsProvider) {
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<MainModel> create(Provider<List<String>> stringsProvider) {
    return new MainModel_MembersInjector(stringsProvider);
  }

  @Override
  public void injectMembers(MainModel instance) {
    // Draws one list from the provider on each call; whether repeated calls share that list
    // depends on the provider's scoping.
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectStrings(MainModel instance, List<String> strings) {
    // Overwrites any earlier value without checks, so a null argument is stored as given.
    instance.strings = strings;
  }
}
