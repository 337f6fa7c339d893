/*
 * Supplies PrintSaleUseCase objects to Dagger, feeding them a session manager, sale repository,
 * receipt printer, audit repository and Clock. create stores the five providers, get resolves them
 * and delegates to newInstance, which is the only place the use case constructor is called.
 */
package com.example.happylandpos.domain.usecase.sales;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.AuditRepository;
import com.example.happylandpos.domain.repository.ReceiptPrinter;
import com.example.happylandpos.domain.repository.SaleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class PrintSaleUseCase_Factory implements Factory<PrintSaleUseCase> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<SaleRepository> repositoryProvider;

  private final Provider<ReceiptPrinter> printerProvider;

  private final Provider<AuditRepository> auditProvider;

  private final Provider<Clock> clockProvider;

  private PrintSaleUseCase_Factory(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider, Provider<ReceiptPrinter> printerProvider,
      Provider<AuditRepository> auditProvider, Provider<Clock> clockProvider) {
    this.sessionsProvider = sessionsProvider;
    this.repositoryProvider = repositoryProvider;
    this.printerProvider = printerProvider;
    this.auditProvider = auditProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public PrintSaleUseCase get() {
    // Five providers are resolved per call in the order written. A provider that throws stops
    // construction before later ones are touched, and the exception reaches the caller with no use
    // case returned.
    return newInstance(sessionsProvider.get(), repositoryProvider.get(), printerProvider.get(), auditProvider.get(), clockProvider.get());
  }

  public static PrintSaleUseCase_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider, Provider<ReceiptPrinter> printerProvider,
      Provider<AuditRepository> auditProvider, Provider<Clock> clockProvider) {
    return new PrintSaleUseCase_Factory(sessionsProvider, repositoryProvider, printerProvider, auditProvider, clockProvider);
  }

  /**
   * Usable without Dagger when all five collaborators are already at hand, for example a fake
   * ReceiptPrinter in a test.
   */
  public static PrintSaleUseCase newInstance(SessionManager sessions, SaleRepository repository,
      ReceiptPrinter printer, AuditRepository audit, Clock clock) {
    return new PrintSaleUseCase(sessions, repository, printer, audit, clock);
  }
}
