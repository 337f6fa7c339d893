/*
 * Supplies CompleteSaleUseCase objects to the Dagger graph from six providers: session manager,
 * sale repository, business-date use case, Clock, ClockGate and LicenseGate. create captures the
 * providers once, get resolves all six and hands them to newInstance, and newInstance alone calls
 * the use case constructor, so its argument order must match that constructor's parameter order.
 */
package com.example.happylandpos.domain.usecase.sales;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.license.LicenseGate;
import com.example.happylandpos.domain.repository.SaleRepository;
import com.example.happylandpos.domain.sync.ClockGate;
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class CompleteSaleUseCase_Factory implements Factory<CompleteSaleUseCase> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<SaleRepository> repositoryProvider;

  private final Provider<ComputeBusinessDateUseCase> businessDateProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ClockGate> clockGateProvider;

  private final Provider<LicenseGate> licenseProvider;

  /**
   * Private, so instances come only from create, which keeps one entry point for the graph; it
   * stores references and resolves nothing yet.
   */
  private CompleteSaleUseCase_Factory(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<ClockGate> clockGateProvider, Provider<LicenseGate> licenseProvider) {
    this.sessionsProvider = sessionsProvider;
    this.repositoryProvider = repositoryProvider;
    this.businessDateProvider = businessDateProvider;
    this.clockProvider = clockProvider;
    this.clockGateProvider = clockGateProvider;
    this.licenseProvider = licenseProvider;
  }

  @Override
  public CompleteSaleUseCase get() {
    // Every call resolves each provider again, left to right in field order, and builds a new use
    // case. Whether the dependencies are shared objects is decided by the providers' own scoping,
    // not here.
    return newInstance(sessionsProvider.get(), repositoryProvider.get(), businessDateProvider.get(), clockProvider.get(), clockGateProvider.get(), licenseProvider.get());
  }

  public static CompleteSaleUseCase_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<ClockGate> clockGateProvider, Provider<LicenseGate> licenseProvider) {
    return new CompleteSaleUseCase_Factory(sessionsProvider, repositoryProvider, businessDateProvider, clockProvider, clockGateProvider, licenseProvider);
  }

  /**
   * Takes already resolved dependencies, letting tests or hand wiring build the use case without
   * providers. The parameter order here is the contract get relies on.
   */
  public static CompleteSaleUseCase newInstance(SessionManager sessions, SaleRepository repository,
      ComputeBusinessDateUseCase businessDate, Clock clock, ClockGate clockGate,
      LicenseGate license) {
    return new CompleteSaleUseCase(sessions, repository, businessDate, clock, clockGate, license);
  }
}
