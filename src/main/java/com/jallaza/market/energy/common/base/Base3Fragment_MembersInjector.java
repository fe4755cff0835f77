/*
 * Assigns the presenter of a Base3Fragment: injectMembers takes one value from the provider and
 * passes it to the static injectMPresenter, which writes the protected field.
 */
package com.jallaza.market.energy.common.base;

import com.jallaza.market.energy.common.contract.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Base3Fragment_MembersInjector<P extends IPresenter> implements MembersInjector<Base3Fragment<P>> {
  private final Provider<P> mPresenterProvider;

  public Base3Fragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<Base3Fragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new Base3Fragment_MembersInjector<>(mPresenterProvider);
  }

  @Override
  public void injectMembers(Base3Fragment<P> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(Base3Fragment<P> instance,
      P mPresenter) {
    // The field is written directly, so a null argument is stored as is; Base3Fragment marks it
    // @Nullable and checks it before use.
    instance.mPresenter = mPresenter;
  }
}
