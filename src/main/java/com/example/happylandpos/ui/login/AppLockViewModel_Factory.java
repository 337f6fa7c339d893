/*
 * Builds AppLockViewModel instances for dependency injection from five providers: the session
 * manager, the PIN repository, and the set-PIN, confirm-PIN and change-app-lock use cases. create
 * stores the providers, get resolves all five at call time, and newInstance passes them to the
 * constructor in one fixed order.
 */
package com.example.happylandpos.ui.login;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.PinRepository;
import com.example.happylandpos.domain.usecase.auth.ChangeAppLockUseCase;
import com.example.happylandpos.domain.usecase.auth.ConfirmPinUseCase;
import com.example.happylandpos.domain.usecase.auth.SetPinUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppLockViewModel_Factory implements Factory<AppLockViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<PinRepository> pinsProvider;

  private final Provider<SetPinUseCase> setPinProvider;

  private final Provider<ConfirmPinUseCase> confirmPinProvider;

  private final Provider<ChangeAppLockUseCase> appLockProvider;

  /**
   * Private, so instances come only from create.
   */
  private AppLockViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<PinRepository> pinsProvider, Provider<SetPinUseCase> setPinProvider,
      Provider<ConfirmPinUseCase> confirmPinProvider,
      Provider<ChangeAppLockUseCase> appLockProvider) {
    this.sessionsProvider = sessionsProvider;
    this.pinsProvider = pinsProvider;
    this.setPinProvider = setPinProvider;
    this.confirmPinProvider = confirmPinProvider;
    this.appLockProvider = appLockProvider;
  }

  @Override
  public AppLockViewModel get() {
    // Each call resolves all five providers, left to right, and nothing is cached here. Two get
    // calls therefore never share a built view model through this factory.
    return newInstance(sessionsProvider.get(), pinsProvider.get(), setPinProvider.get(), confirmPinProvider.get(), appLockProvider.get());
  }

  public static AppLockViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<PinRepository> pinsProvider, Provider<SetPinUseCase> setPinProvider,
      Provider<ConfirmPinUseCase> confirmPinProvider,
      Provider<ChangeAppLockUseCase> appLockProvider) {
    return new AppLockViewModel_Factory(sessionsProvider, pinsProvider, setPinProvider, confirmPinProvider, appLockProvider);
  }

  /**
   * Takes ready-made dependencies and bypasses the providers. Because get funnels through here, a
   * constructor change needs only one edit.
   */
  public static AppLockViewModel newInstance(SessionManager sessions, PinRepository pins,
      SetPinUseCase setPin, ConfirmPinUseCase confirmPin, ChangeAppLockUseCase appLock) {
    return new AppLockViewModel(sessions, pins, setPin, confirmPin, appLock);
  }
}
