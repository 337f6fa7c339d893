/*
 * Constructs AppViewModel for Dagger from seven providers: SessionManager, ShiftRepository,
 * PinRepository, and the auto-lock, logout, restore-session and end-revoked-session use cases.
 * create captures the providers once. get resolves every one of them at call time and passes them
 * to newInstance, which calls the AppViewModel constructor directly.
 */
package com.example.happylandpos.ui.app;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.PinRepository;
import com.example.happylandpos.domain.repository.ShiftRepository;
import com.example.happylandpos.domain.usecase.auth.AutoLockUseCase;
import com.example.happylandpos.domain.usecase.auth.EndRevokedSessionUseCase;
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase;
import com.example.happylandpos.domain.usecase.auth.RestoreSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppViewModel_Factory implements Factory<AppViewModel> {
  // Each field holds one provider unresolved, so no dependency is looked up until get runs, not
  // when the factory is built.
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftRepository> shiftsProvider;

  private final Provider<PinRepository> pinsProvider;

  private final Provider<AutoLockUseCase> autoLockProvider;

  private final Provider<LogoutUseCase> logoutProvider;

  private final Provider<RestoreSessionUseCase> restoreProvider;

  private final Provider<EndRevokedSessionUseCase> revokedProvider;

  // Private, so instances come only from create; the argument order here, in create and in
  // newInstance must line up field for field.
  private AppViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider, Provider<PinRepository> pinsProvider,
      Provider<AutoLockUseCase> autoLockProvider, Provider<LogoutUseCase> logoutProvider,
      Provider<RestoreSessionUseCase> restoreProvider,
      Provider<EndRevokedSessionUseCase> revokedProvider) {
    this.sessionsProvider = sessionsProvider;
    this.shiftsProvider = shiftsProvider;
    this.pinsProvider = pinsProvider;
    this.autoLockProvider = autoLockProvider;
    this.logoutProvider = logoutProvider;
    this.restoreProvider = restoreProvider;
    this.revokedProvider = revokedProvider;
  }

  @Override
  public AppViewModel get() {
    // The providers are resolved left to right in constructor order. A provider that throws stops
    // the build before AppViewModel is constructed, and every successful call produces a new
    // AppViewModel.
    return newInstance(sessionsProvider.get(), shiftsProvider.get(), pinsProvider.get(), autoLockProvider.get(), logoutProvider.get(), restoreProvider.get(), revokedProvider.get());
  }

  public static AppViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider, Provider<PinRepository> pinsProvider,
      Provider<AutoLockUseCase> autoLockProvider, Provider<LogoutUseCase> logoutProvider,
      Provider<RestoreSessionUseCase> restoreProvider,
      Provider<EndRevokedSessionUseCase> revokedProvider) {
    return new AppViewModel_Factory(sessionsProvider, shiftsProvider, pinsProvider, autoLockProvider, logoutProvider, restoreProvider, revokedProvider);
  }

  // Callable without Dagger, for example in tests, by passing all seven dependencies explicitly in
  // this order.
  public static AppViewModel newInstance(SessionManager sessions, ShiftRepository shifts,
      PinRepository pins, AutoLockUseCase autoLock, LogoutUseCase logout,
      RestoreSessionUseCase restore, EndRevokedSessionUseCase revoked) {
    return new AppViewModel(sessions, shifts, pins, autoLock, logout, restore, revoked);
  }
}
