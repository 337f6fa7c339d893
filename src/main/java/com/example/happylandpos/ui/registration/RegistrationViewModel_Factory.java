/*
 * Builds RegistrationViewModel for Dagger. create stores a provider of RegisterTenantUseCase
 * without calling it, and each get call asks that provider for a use case and passes it to
 * newInstance.
 */
package com.example.happylandpos.ui.registration;

import com.example.happylandpos.domain.usecase.registration.RegisterTenantUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<RegisterTenantUseCase> registerProvider;

  private RegistrationViewModel_Factory(Provider<RegisterTenantUseCase> registerProvider) {
    this.registerProvider = registerProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // Every call constructs a new view model; whether the use case is shared depends on how its
    // binding is scoped.
    return newInstance(registerProvider.get());
  }

  public static RegistrationViewModel_Factory create(
      Provider<RegisterTenantUseCase> registerProvider) {
    return new RegistrationViewModel_Factory(registerProvider);
  }

  public static RegistrationViewModel newInstance(RegisterTenantUseCase register) {
    return new RegistrationViewModel(register);
  }
}
