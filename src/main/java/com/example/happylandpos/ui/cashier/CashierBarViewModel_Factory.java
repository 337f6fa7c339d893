/*
 * Builds CashierBarViewModel objects for Dagger from four providers: a SessionManager, an
 * ObserveSyncIndicatorUseCase, a PrinterStatusProvider and a LicenseRepository. create stores the
 * providers in one factory, get pulls a value from each and passes them to newInstance, and
 * newInstance calls the constructor directly. The factory holds no other state, so one instance
 * can serve any number of get calls.
 */
package com.example.happylandpos.ui.cashier;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.license.LicenseRepository;
import com.example.happylandpos.domain.repository.PrinterStatusProvider;
import com.example.happylandpos.domain.usecase.ObserveSyncIndicatorUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashierBarViewModel_Factory implements Factory<CashierBarViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ObserveSyncIndicatorUseCase> observeSyncProvider;

  private final Provider<PrinterStatusProvider> printerProvider;

  private final Provider<LicenseRepository> licensesProvider;

  /**
   * Private, so factories come only from create, which takes the providers in the same order as
   * this constructor.
   */
  private CashierBarViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ObserveSyncIndicatorUseCase> observeSyncProvider,
      Provider<PrinterStatusProvider> printerProvider,
      Provider<LicenseRepository> licensesProvider) {
    this.sessionsProvider = sessionsProvider;
    this.observeSyncProvider = observeSyncProvider;
    this.printerProvider = printerProvider;
    this.licensesProvider = licensesProvider;
  }

  @Override
  public CashierBarViewModel get() {
    // All four providers are resolved on every call, in the constructor's parameter order; if any
    // of them throws, the exception propagates and no view model is built.
    return newInstance(sessionsProvider.get(), observeSyncProvider.get(), printerProvider.get(), licensesProvider.get());
  }

  /**
   * Accepts providers rather than values, so nothing is resolved until get is called.
   */
  public static CashierBarViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ObserveSyncIndicatorUseCase> observeSyncProvider,
      Provider<PrinterStatusProvider> printerProvider,
      Provider<LicenseRepository> licensesProvider) {
    return new CashierBarViewModel_Factory(sessionsProvider, observeSyncProvider, printerProvider, licensesProvider);
  }

  /**
   * Static, so a caller that already holds the four dependencies can build the view model without
   * a factory or providers.
   */
  public static CashierBarViewModel newInstance(SessionManager sessions,
      ObserveSyncIndicatorUseCase observeSync, PrinterStatusProvider printer,
      LicenseRepository licenses) {
    return new CashierBarViewModel(sessions, observeSync, printer, licenses);
  }
}
