/*
 * Creates HandoverViewModel objects. create() stores five providers. Each get() takes one value
 * from each provider, in this order: session manager, shift repository, cash handover repository,
 * handover use case, money parser. It passes them to newInstance, which runs the constructor. The
 * private constructor leaves create() as the only way to get a factory. Each get() yields a new
 * view model, and dependency sharing is decided by each provider's own scoping.
 */
package com.example.happylandpos.ui.shift;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.CashHandoverRepository;
import com.example.happylandpos.domain.repository.ShiftRepository;
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase;
import com.example.happylandpos.domain.usecase.shift.CashHandoverUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HandoverViewModel_Factory implements Factory<HandoverViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftRepository> shiftsProvider;

  private final Provider<CashHandoverRepository> repositoryProvider;

  private final Provider<CashHandoverUseCase> handOverProvider;

  private final Provider<ParseMoneyUseCase> parseMoneyProvider;

  private HandoverViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<CashHandoverRepository> repositoryProvider,
      Provider<CashHandoverUseCase> handOverProvider,
      Provider<ParseMoneyUseCase> parseMoneyProvider) {
    this.sessionsProvider = sessionsProvider;
    this.shiftsProvider = shiftsProvider;
    this.repositoryProvider = repositoryProvider;
    this.handOverProvider = handOverProvider;
    this.parseMoneyProvider = parseMoneyProvider;
  }

  @Override
  public HandoverViewModel get() {
    // Nothing is resolved until this call, so building the factory never touches the dependencies.
    // The argument order must match newInstance.
    return newInstance(sessionsProvider.get(), shiftsProvider.get(), repositoryProvider.get(), handOverProvider.get(), parseMoneyProvider.get());
  }

  public static HandoverViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<CashHandoverRepository> repositoryProvider,
      Provider<CashHandoverUseCase> handOverProvider,
      Provider<ParseMoneyUseCase> parseMoneyProvider) {
    return new HandoverViewModel_Factory(sessionsProvider, shiftsProvider, repositoryProvider, handOverProvider, parseMoneyProvider);
  }

  /**
   * This can be called directly with concrete dependencies, for example when a caller already
   * holds them, with no providers involved.
   */
  public static HandoverViewModel newInstance(SessionManager sessions, ShiftRepository shifts,
      CashHandoverRepository repository, CashHandoverUseCase handOver,
      ParseMoneyUseCase parseMoney) {
    return new HandoverViewModel(sessions, shifts, repository, handOver, parseMoney);
  }
}
