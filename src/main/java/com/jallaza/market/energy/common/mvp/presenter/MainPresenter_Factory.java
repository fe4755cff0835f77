/*
 * Creates MainPresenter for the dependency graph. It holds one provider per constructor argument,
 * and each get() pulls values from them and calls the constructor. newInstance runs the same
 * construction when the values are already in hand.
 */
package com.jallaza.market.energy.common.mvp.presenter;

import com.jallaza.market.energy.common.mvp.contract.MainContract;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainContract.Model> modelProvider;

  private final Provider<MainContract.View> rootViewProvider;

  private final Provider<List<String>> titlesProvider;

  public MainPresenter_Factory(Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> rootViewProvider, Provider<List<String>> titlesProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.titlesProvider = titlesProvider;
  }

  @Override
  public MainPresenter get() {
    // Every call builds a new presenter, so any sharing within the activity scope must come from
    // whatever wraps this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), titlesProvider.get());
  }

  public static MainPresenter_Factory create(Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> rootViewProvider, Provider<List<String>> titlesProvider) {
    return new MainPresenter_Factory(modelProvider, rootViewProvider, titlesProvider);
  }

  public static MainPresenter newInstance(MainContract.Model model, MainContract.View rootView,
      List<String> titles) {
    return new MainPresenter(model, rootView, titles);
  }
}
