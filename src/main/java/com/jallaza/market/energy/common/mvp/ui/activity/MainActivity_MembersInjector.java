/*
 * Fills MainActivity's injected fields from two providers. injectMembers sets the presenter
 * through Base3Activity's injector first, then the strings list through the static injectStrings,
 * which writes the package-visible field directly. create and the constructor only store the
 * providers, so nothing is fetched before injectMembers runs.
 */
package com.jallaza.market.energy.common.mvp.ui.activity;

import com.jallaza.market.energy.common.base.Base3Activity_MembersInjector;
import com.jallaza.market.energy.common.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<List<String>> stringsProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider,
      Provider<List<String>> stringsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> mPresenterProvider,
      Provider<List<String>> stringsProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, stringsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each injection asks its provider anew, so an activity gets whatever instance the provider
    // returns at that moment.
    Base3Activity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectStrings(MainActivity instance, List<String> strings) {
    instance.strings = strings;
  }
}
