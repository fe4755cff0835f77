/*
 * Implements AppComponent, and instances come only from its builder, which must receive the
 * Application before build().
 */
package com.jallaza.market.energy.common.base;

import android.app.Application;

import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  private DaggerAppComponent(Application applicationParam) {
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LifecycleForRxLifecycle delegate) {
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // checkNotNull throws NullPointerException on null, so a bad argument fails here instead of
      // at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when application() was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(application);
    }
  }
}
