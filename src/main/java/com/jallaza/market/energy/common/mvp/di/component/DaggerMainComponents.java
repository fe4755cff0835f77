/*
 * Wires the same model, presenter and title list as the activity component, but injects a
 * MineFragment. A builder takes the view and AppComponent, rejecting null at each setter and
 * rejecting an unset value at build. The constructor then creates the providers. Each provider is
 * held once per component, so the fragment's list is the same one the model appends to and the
 * presenter receives.
 */
package com.jallaza.market.energy.common.mvp.di.component;

import com.jallaza.market.energy.common.base.AppComponent;
import com.jallaza.market.energy.common.base.Base3Fragment_MembersInjector;
import com.jallaza.market.energy.common.mvp.contract.MainContract;
import com.jallaza.market.energy.common.mvp.di.module.MainModule_GetTitlesFactory;
import com.jallaza.market.energy.common.mvp.model.MainModel;
import com.jallaza.market.energy.common.mvp.model.MainModel_Factory;
import com.jallaza.market.energy.common.mvp.presenter.MainPresenter;
import com.jallaza.market.energy.common.mvp.presenter.MainPresenter_Factory;
import com.jallaza.market.energy.common.mvp.ui.page.MineFragment;
import com.jallaza.market.energy.common.mvp.ui.page.MineFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMainComponents implements MainComponents {
  private final DaggerMainComponents mainComponents = this;

  private Provider<MainModel> mainModelProvider;

  private Provider<MainContract.View> viewProvider;

  private Provider<List<String>> getTitlesProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private DaggerMainComponents(AppComponent appComponentParam, MainContract.View viewParam) {
    initialize(appComponentParam, viewParam);
  }

  public static MainComponents.Builder builder() {
    return new Builder();
  }

  private void initialize(final AppComponent appComponentParam, final MainContract.View viewParam) {
    // The order matters: the title provider is assigned here and reused by the presenter factory
    // two lines down, so it must exist first.
    this.mainModelProvider = DoubleCheck.provider(MainModel_Factory.create(getTitlesProvider = DoubleCheck.provider(MainModule_GetTitlesFactory.create())));
    // Wraps the bound view so it can feed the presenter factory as a provider.
    this.viewProvider = InstanceFactory.create(viewParam);
    this.mainPresenterProvider = DoubleCheck.provider(MainPresenter_Factory.create((Provider) mainModelProvider, viewProvider, getTitlesProvider));
  }

  @Override
  public void inject(MineFragment activity) {
    injectMineFragment(activity);
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    // The presenter is set first and the list second. A given component instance hands the same
    // two objects to every fragment it injects.
    Base3Fragment_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    MineFragment_MembersInjector.injectStrings(instance, getTitlesProvider.get());
    return instance;
  }

  private static final class Builder implements MainComponents.Builder {
    private MainContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(MainContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public MainComponents build() {
      // Both setters are required. For example, if only appComponent was set, build throws for the
      // missing view.
      Preconditions.checkBuilderRequirement(view, MainContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainComponents(appComponent, view);
    }
  }
}
