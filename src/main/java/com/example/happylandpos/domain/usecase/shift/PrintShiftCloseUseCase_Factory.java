/*
 * Builds PrintShiftCloseUseCase objects from five providers: a session manager, a shift-close
 * repository, a receipt printer, an audit repository and a ShiftSlipPrintLog. create stores the
 * providers. get draws one value from each and hands them to newInstance, which calls the use case
 * constructor in that same order. Nothing is cached, so every get call returns a new use case.
 */
package com.example.happylandpos.domain.usecase.shift;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.AuditRepository;
import com.example.happylandpos.domain.repository.ReceiptPrinter;
import com.example.happylandpos.domain.repository.ShiftCloseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrintShiftCloseUseCase_Factory implements Factory<PrintShiftCloseUseCase> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftCloseRepository> repositoryProvider;

  private final Provider<ReceiptPrinter> printerProvider;

  private final Provider<AuditRepository> auditProvider;

  private final Provider<ShiftSlipPrintLog> printLogProvider;

  private PrintShiftCloseUseCase_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ShiftCloseRepository> repositoryProvider, Provider<ReceiptPrinter> printerProvider,
      Provider<AuditRepository> auditProvider, Provider<ShiftSlipPrintLog> printLogProvider) {
    this.sessionsProvider = sessionsProvider;
    this.repositoryProvider = repositoryProvider;
    this.printerProvider = printerProvider;
    this.auditProvider = auditProvider;
    this.printLogProvider = printLogProvider;
  }

  @Override
  public PrintShiftCloseUseCase get() {
    // Java evaluates arguments left to right, so the providers are asked in field order. If one
    // throws, the later ones are never asked and no use case is built.
    return newInstance(sessionsProvider.get(), repositoryProvider.get(), printerProvider.get(), auditProvider.get(), printLogProvider.get());
  }

  /**
   * Returns a new factory on every call. The providers are stored without any null check, so a
   * null provider fails only when get reaches it.
   */
  public static PrintShiftCloseUseCase_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ShiftCloseRepository> repositoryProvider, Provider<ReceiptPrinter> printerProvider,
      Provider<AuditRepository> auditProvider, Provider<ShiftSlipPrintLog> printLogProvider) {
    return new PrintShiftCloseUseCase_Factory(sessionsProvider, repositoryProvider, printerProvider, auditProvider, printLogProvider);
  }

  /**
   * Takes ready values instead of providers, so a caller that already holds the five dependencies
   * can build the use case without a factory.
   */
  public static PrintShiftCloseUseCase newInstance(SessionManager sessions,
      ShiftCloseRepository repository, ReceiptPrinter printer, AuditRepository audit,
      ShiftSlipPrintLog printLog) {
    return new PrintShiftCloseUseCase(sessions, repository, printer, audit, printLog);
  }
}
