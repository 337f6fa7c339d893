/*
 * Supplies CloseShiftUseCase objects to Dagger from ten collaborators: sessions, shifts and the
 * shift-close repository, the expected-cash use case, and PrintShiftCloseUseCase for the slip. The
 * rest are ClockGate, audit, Clock, and the handover and other-income repositories. create stores
 * the providers, get resolves them all and hands them to newInstance, the one place the use case
 * constructor is called. Two of the collaborators are themselves use cases, so building this one
 * can also trigger their construction through their providers.
 */
package com.example.happylandpos.domain.usecase.shift;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.AuditRepository;
import com.example.happylandpos.domain.repository.CashHandoverRepository;
import com.example.happylandpos.domain.repository.OtherIncomeRepository;
import com.example.happylandpos.domain.repository.ShiftCloseRepository;
import com.example.happylandpos.domain.repository.ShiftRepository;
import com.example.happylandpos.domain.sync.ClockGate;
import com.example.happylandpos.domain.usecase.refund.ComputeExpectedCashUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class CloseShiftUseCase_Factory implements Factory<CloseShiftUseCase> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftRepository> shiftsProvider;

  private final Provider<ShiftCloseRepository> repositoryProvider;

  /**
   * Provider for a use case from the refund package; it is resolved like any other dependency on
   * each get call.
   */
  private final Provider<ComputeExpectedCashUseCase> expectedCashProvider;

  /**
   * Provider for the slip printing use case; resolving it can build a further chain of
   * collaborators, all before CloseShiftUseCase itself exists.
   */
  private final Provider<PrintShiftCloseUseCase> printSlipProvider;

  /**
   * Named gate rather than clockGateProvider as in the neighbouring factories, but it carries the
   * same ClockGate type, and the parameter names in create and newInstance follow it.
   */
  private final Provider<ClockGate> gateProvider;

  private final Provider<AuditRepository> auditProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CashHandoverRepository> handoversProvider;

  private final Provider<OtherIncomeRepository> incomesProvider;

  private CloseShiftUseCase_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<ShiftCloseRepository> repositoryProvider,
      Provider<ComputeExpectedCashUseCase> expectedCashProvider,
      Provider<PrintShiftCloseUseCase> printSlipProvider, Provider<ClockGate> gateProvider,
      Provider<AuditRepository> auditProvider, Provider<Clock> clockProvider,
      Provider<CashHandoverRepository> handoversProvider,
      Provider<OtherIncomeRepository> incomesProvider) {
    this.sessionsProvider = sessionsProvider;
    this.shiftsProvider = shiftsProvider;
    this.repositoryProvider = repositoryProvider;
    this.expectedCashProvider = expectedCashProvider;
    this.printSlipProvider = printSlipProvider;
    this.gateProvider = gateProvider;
    this.auditProvider = auditProvider;
    this.clockProvider = clockProvider;
    this.handoversProvider = handoversProvider;
    this.incomesProvider = incomesProvider;
  }

  @Override
  public CloseShiftUseCase get() {
    // Ten providers are resolved in field order per call, and a new CloseShiftUseCase results each
    // time.
    return newInstance(sessionsProvider.get(), shiftsProvider.get(), repositoryProvider.get(), expectedCashProvider.get(), printSlipProvider.get(), gateProvider.get(), auditProvider.get(), clockProvider.get(), handoversProvider.get(), incomesProvider.get());
  }

  public static CloseShiftUseCase_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<ShiftCloseRepository> repositoryProvider,
      Provider<ComputeExpectedCashUseCase> expectedCashProvider,
      Provider<PrintShiftCloseUseCase> printSlipProvider, Provider<ClockGate> gateProvider,
      Provider<AuditRepository> auditProvider, Provider<Clock> clockProvider,
      Provider<CashHandoverRepository> handoversProvider,
      Provider<OtherIncomeRepository> incomesProvider) {
    return new CloseShiftUseCase_Factory(sessionsProvider, shiftsProvider, repositoryProvider, expectedCashProvider, printSlipProvider, gateProvider, auditProvider, clockProvider, handoversProvider, incomesProvider);
  }

  /**
   * Direct construction with all ten collaborators in constructor order; the handover and
   * other-income repositories come last here, after the Clock.
   */
  public static CloseShiftUseCase newInstance(SessionManager sessions, ShiftRepository shifts,
      ShiftCloseRepository repository, ComputeExpectedCashUseCase expectedCash,
      PrintShiftCloseUseCase printSlip, ClockGate gate, AuditRepository audit, Clock clock,
      CashHandoverRepository handovers, OtherIncomeRepository incomes) {
    return new CloseShiftUseCase(sessions, shifts, repository, expectedCash, printSlip, gate, audit, clock, handovers, incomes);
  }
}
