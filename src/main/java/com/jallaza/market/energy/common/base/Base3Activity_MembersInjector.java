/*
 * Fills the mPresenter field of a Base3Activity: injectMembers pulls one presenter from the
 * provider and hands it to the static injectMPresenter, which assigns it directly.
 */
package com.jallaza.market.energy.common.base;

import com.jallaza.market.energy.common.contract.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Base3Activity_MembersInjector<P extends IPresenter> implements MembersInjector<Base3Activity<P>> {
  private final Provider<P> mPresenterProvider;

  public Base3Activity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<Base3Activity<P>> create(
      Provider<P> mPresenterProvider) {
    return new Base3Activity_MembersInjector<>(mPresenterProvider);
  }

  @Override
  public void injectMembers(Base3Activity<P> instance) {
    // Each injection calls get once, so whether activities share a presenter depends on how the
    // provider is bound.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(Base3Activity<P> instance,
      P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
