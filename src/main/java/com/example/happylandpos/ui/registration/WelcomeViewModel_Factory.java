/*
 * Builds WelcomeViewModel for Dagger. create stores a provider of GetDeviceTenantUseCase without
 * calling it, and each get call asks that provider for a use case and passes it to newInstance.
 */
package com.example.happylandpos.ui.registration;

import com.example.happylandpos.domain.usecase.auth.GetDeviceTenantUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<GetDeviceTenantUseCase> deviceTenantProvider;

  private WelcomeViewModel_Factory(Provider<GetDeviceTenantUseCase> deviceTenantProvider) {
    this.deviceTenantProvider = deviceTenantProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Every call constructs a new view model; whether the use case is shared depends on its
    // binding's scope.
    return newInstance(deviceTenantProvider.get());
  }

  public static WelcomeViewModel_Factory create(
      Provider<GetDeviceTenantUseCase> deviceTenantProvider) {
    return new WelcomeViewModel_Factory(deviceTenantProvider);
  }

  public static WelcomeViewModel newInstance(GetDeviceTenantUseCase deviceTenant) {
    return new WelcomeViewModel(deviceTenant);
  }
}
