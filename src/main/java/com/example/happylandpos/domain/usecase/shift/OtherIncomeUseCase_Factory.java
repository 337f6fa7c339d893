/*
 * Supplies OtherIncomeUseCase objects to Dagger from seven collaborators: sessions, shifts, the
 * other-income repository, audit, the business-date use case, Clock and ClockGate. create holds
 * the providers, get resolves them on every call, and newInstance alone calls the use case
 * constructor with them in that order.
 */
package com.example.happylandpos.domain.usecase.shift;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.AuditRepository;
import com.example.happylandpos.domain.repository.OtherIncomeRepository;
import com.example.happylandpos.domain.repository.ShiftRepository;
import com.example.happylandpos.domain.sync.ClockGate;
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class OtherIncomeUseCase_Factory implements Factory<OtherIncomeUseCase> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftRepository> shiftsProvider;

  /**
   * The same repository type is also handed to CloseShiftUseCase by its factory, so the two use
   * cases work against one store whenever the binding returns a shared instance.
   */
  private final Provider<OtherIncomeRepository> repositoryProvider;

  private final Provider<AuditRepository> auditProvider;

  private final Provider<ComputeBusinessDateUseCase> businessDateProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ClockGate> clockGateProvider;

  /**
   * Only stores the providers; nothing is resolved until get, so creating the factory cannot fail
   * because a collaborator cannot be built.
   */
  private OtherIncomeUseCase_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<OtherIncomeRepository> repositoryProvider, Provider<AuditRepository> auditProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<ClockGate> clockGateProvider) {
    this.sessionsProvider = sessionsProvider;
    this.shiftsProvider = shiftsProvider;
    this.repositoryProvider = repositoryProvider;
    this.auditProvider = auditProvider;
    this.businessDateProvider = businessDateProvider;
    this.clockProvider = clockProvider;
    this.clockGateProvider = clockGateProvider;
  }

  @Override
  public OtherIncomeUseCase get() {
    // Each call resolves seven providers left to right and returns a new OtherIncomeUseCase; any
    // exception from a provider propagates unchanged.
    return newInstance(sessionsProvider.get(), shiftsProvider.get(), repositoryProvider.get(), auditProvider.get(), businessDateProvider.get(), clockProvider.get(), clockGateProvider.get());
  }

  public static OtherIncomeUseCase_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<OtherIncomeRepository> repositoryProvider, Provider<AuditRepository> auditProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<ClockGate> clockGateProvider) {
    return new OtherIncomeUseCase_Factory(sessionsProvider, shiftsProvider, repositoryProvider, auditProvider, businessDateProvider, clockProvider, clockGateProvider);
  }

  /**
   * Path for wiring by hand or in tests, taking resolved objects in the same order as the
   * constructor.
   */
  public static OtherIncomeUseCase newInstance(SessionManager sessions, ShiftRepository shifts,
      OtherIncomeRepository repository, AuditRepository audit,
      ComputeBusinessDateUseCase businessDate, Clock clock, ClockGate clockGate) {
    return new OtherIncomeUseCase(sessions, shifts, repository, audit, businessDate, clock, clockGate);
  }
}
