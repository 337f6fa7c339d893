/*
 * Supplies ReprintSaleUseCase objects to Dagger from seven providers. These are the session, sale,
 * printer, audit and Clock collaborators that PrintSaleUseCase gets, plus the business-date use
 * case and LicenseGate. create keeps the providers, get resolves them all on each call, and
 * newInstance passes them positionally to the use case constructor.
 */
package com.example.happylandpos.domain.usecase.sales;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.license.LicenseGate;
import com.example.happylandpos.domain.repository.AuditRepository;
import com.example.happylandpos.domain.repository.ReceiptPrinter;
import com.example.happylandpos.domain.repository.SaleRepository;
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class ReprintSaleUseCase_Factory implements Factory<ReprintSaleUseCase> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<SaleRepository> repositoryProvider;

  private final Provider<ReceiptPrinter> printerProvider;

  private final Provider<AuditRepository> auditProvider;

  private final Provider<ComputeBusinessDateUseCase> businessDateProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<LicenseGate> licenseProvider;

  /**
   * Holding providers rather than resolved objects defers the construction of every collaborator
   * until get runs.
   */
  private ReprintSaleUseCase_Factory(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider, Provider<ReceiptPrinter> printerProvider,
      Provider<AuditRepository> auditProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<LicenseGate> licenseProvider) {
    this.sessionsProvider = sessionsProvider;
    this.repositoryProvider = repositoryProvider;
    this.printerProvider = printerProvider;
    this.auditProvider = auditProvider;
    this.businessDateProvider = businessDateProvider;
    this.clockProvider = clockProvider;
    this.licenseProvider = licenseProvider;
  }

  @Override
  public ReprintSaleUseCase get() {
    // Each call yields a new ReprintSaleUseCase. All seven argument types differ, so swapping two
    // providers here would fail to compile rather than silently miswire; the constructor's
    // parameter order is what newInstance must follow.
    return newInstance(sessionsProvider.get(), repositoryProvider.get(), printerProvider.get(), auditProvider.get(), businessDateProvider.get(), clockProvider.get(), licenseProvider.get());
  }

  public static ReprintSaleUseCase_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider, Provider<ReceiptPrinter> printerProvider,
      Provider<AuditRepository> auditProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<LicenseGate> licenseProvider) {
    return new ReprintSaleUseCase_Factory(sessionsProvider, repositoryProvider, printerProvider, auditProvider, businessDateProvider, clockProvider, licenseProvider);
  }

  /**
   * Entry point for wiring by hand with collaborators already in place. It does no checking of its
   * own and passes every argument straight through.
   */
  public static ReprintSaleUseCase newInstance(SessionManager sessions, SaleRepository repository,
      ReceiptPrinter printer, AuditRepository audit, ComputeBusinessDateUseCase businessDate,
      Clock clock, LicenseGate license) {
    return new ReprintSaleUseCase(sessions, repository, printer, audit, businessDate, clock, license);
  }
}
