/*
 * Builds PinSetupViewModel instances for dependency injection from a set-PIN use case provider and
 * a change-app-lock use case provider. get resolves both on each call, and newInstance hands them
 * to the constructor.
 */
package com.example.happylandpos.ui.login;

import com.example.happylandpos.domain.usecase.auth.ChangeAppLockUseCase;
import com.example.happylandpos.domain.usecase.auth.SetPinUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinSetupViewModel_Factory implements Factory<PinSetupViewModel> {
  private final Provider<SetPinUseCase> setPinProvider;

  private final Provider<ChangeAppLockUseCase> appLockProvider;

  private PinSetupViewModel_Factory(Provider<SetPinUseCase> setPinProvider,
      Provider<ChangeAppLockUseCase> appLockProvider) {
    this.setPinProvider = setPinProvider;
    this.appLockProvider = appLockProvider;
  }

  @Override
  public PinSetupViewModel get() {
    // Both providers are asked on every call, set-PIN first, and each call yields a new view
    // model.
    return newInstance(setPinProvider.get(), appLockProvider.get());
  }

  public static PinSetupViewModel_Factory create(Provider<SetPinUseCase> setPinProvider,
      Provider<ChangeAppLockUseCase> appLockProvider) {
    return new PinSetupViewModel_Factory(setPinProvider, appLockProvider);
  }

  /**
   * Skips the providers; get also routes through here.
   */
  public static PinSetupViewModel newInstance(SetPinUseCase setPin, ChangeAppLockUseCase appLock) {
    return new PinSetupViewModel(setPin, appLock);
  }
}
