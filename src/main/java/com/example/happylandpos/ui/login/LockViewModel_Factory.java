/*
 * Builds LockViewModel instances for dependency injection from five providers: the session
 * manager, the PIN repository, and the PIN-unlock, biometric-unlock and logout use cases. create
 * stores the providers once. get resolves each of them per call and hands the results to
 * newInstance, which calls the constructor.
 */
package com.example.happylandpos.ui.login;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.PinRepository;
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase;
import com.example.happylandpos.domain.usecase.auth.UnlockWithBiometricUseCase;
import com.example.happylandpos.domain.usecase.auth.UnlockWithPinUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LockViewModel_Factory implements Factory<LockViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<PinRepository> pinsProvider;

  private final Provider<UnlockWithPinUseCase> unlockWithPinProvider;

  private final Provider<UnlockWithBiometricUseCase> unlockWithBiometricProvider;

  private final Provider<LogoutUseCase> logoutProvider;

  /**
   * Private, so create is the only way in.
   */
  private LockViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<PinRepository> pinsProvider, Provider<UnlockWithPinUseCase> unlockWithPinProvider,
      Provider<UnlockWithBiometricUseCase> unlockWithBiometricProvider,
      Provider<LogoutUseCase> logoutProvider) {
    this.sessionsProvider = sessionsProvider;
    this.pinsProvider = pinsProvider;
    this.unlockWithPinProvider = unlockWithPinProvider;
    this.unlockWithBiometricProvider = unlockWithBiometricProvider;
    this.logoutProvider = logoutProvider;
  }

  @Override
  public LockViewModel get() {
    // All five providers are asked on every call, left to right, and each call produces a new
    // LockViewModel.
    return newInstance(sessionsProvider.get(), pinsProvider.get(), unlockWithPinProvider.get(), unlockWithBiometricProvider.get(), logoutProvider.get());
  }

  /**
   * Holds the given providers without calling them, so no dependency is built until get.
   */
  public static LockViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<PinRepository> pinsProvider, Provider<UnlockWithPinUseCase> unlockWithPinProvider,
      Provider<UnlockWithBiometricUseCase> unlockWithBiometricProvider,
      Provider<LogoutUseCase> logoutProvider) {
    return new LockViewModel_Factory(sessionsProvider, pinsProvider, unlockWithPinProvider, unlockWithBiometricProvider, logoutProvider);
  }

  /**
   * Accepts already-built dependencies. Since get routes through here, a constructor change needs
   * only one edit.
   */
  public static LockViewModel newInstance(SessionManager sessions, PinRepository pins,
      UnlockWithPinUseCase unlockWithPin, UnlockWithBiometricUseCase unlockWithBiometric,
      LogoutUseCase logout) {
    return new LockViewModel(sessions, pins, unlockWithPin, unlockWithBiometric, logout);
  }
}
