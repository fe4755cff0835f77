/*
 * Injects MineFragment in a fixed order: the presenter first through Base3Fragment's injector,
 * then the strings list through injectStrings, which assigns the package-visible field directly.
 * The providers are only stored at creation and are asked for values on every injectMembers call.
 */
package com.jallaza.market.energy.common.mvp.ui.page;

import com.jallaza.market.energy.common.base.Base3Fragment_MembersInjector;
import com.jallaza.market.energy.common.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<List<String>> stringsProvider;

  public MineFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider,
      Provider<List<String>> stringsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<MainPresenter> mPresenterProvider,
      Provider<List<String>> stringsProvider) {
    return new MineFragment_MembersInjector(mPresenterProvider, stringsProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    Base3Fragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectStrings(instance, stringsProvider.get());
  }

  // Static, so a list already in hand can be set without going through an injector instance.
  public static void injectStrings(MineFragment instance, List<String> strings) {
    instance.strings = strings;
  }
}
