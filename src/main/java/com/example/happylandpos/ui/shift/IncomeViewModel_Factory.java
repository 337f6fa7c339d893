/*
 * Creates IncomeViewModel objects. create() stores five providers. Each get() resolves them in
 * this order: session manager, shift repository, other-income repository, income use case, money
 * parser. It passes the values to newInstance, which calls the constructor. The constructor is
 * private, so create() is the only way to get a factory. Each get() returns a fresh view model,
 * and dependency sharing is left to each provider's scoping.
 */
package com.example.happylandpos.ui.shift;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.OtherIncomeRepository;
import com.example.happylandpos.domain.repository.ShiftRepository;
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase;
import com.example.happylandpos.domain.usecase.shift.OtherIncomeUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IncomeViewModel_Factory implements Factory<IncomeViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftRepository> shiftsProvider;

  private final Provider<OtherIncomeRepository> repositoryProvider;

  private final Provider<OtherIncomeUseCase> takeIncomeProvider;

  private final Provider<ParseMoneyUseCase> parseMoneyProvider;

  private IncomeViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<OtherIncomeRepository> repositoryProvider,
      Provider<OtherIncomeUseCase> takeIncomeProvider,
      Provider<ParseMoneyUseCase> parseMoneyProvider) {
    this.sessionsProvider = sessionsProvider;
    this.shiftsProvider = shiftsProvider;
    this.repositoryProvider = repositoryProvider;
    this.takeIncomeProvider = takeIncomeProvider;
    this.parseMoneyProvider = parseMoneyProvider;
  }

  @Override
  public IncomeViewModel get() {
    // All five providers are resolved again on every call. The argument order must match
    // newInstance's parameters.
    return newInstance(sessionsProvider.get(), shiftsProvider.get(), repositoryProvider.get(), takeIncomeProvider.get(), parseMoneyProvider.get());
  }

  public static IncomeViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<OtherIncomeRepository> repositoryProvider,
      Provider<OtherIncomeUseCase> takeIncomeProvider,
      Provider<ParseMoneyUseCase> parseMoneyProvider) {
    return new IncomeViewModel_Factory(sessionsProvider, shiftsProvider, repositoryProvider, takeIncomeProvider, parseMoneyProvider);
  }

  /**
   * This is static, so a view model can be built from concrete dependencies without Provider
   * wrappers.
   */
  public static IncomeViewModel newInstance(SessionManager sessions, ShiftRepository shifts,
      OtherIncomeRepository repository, OtherIncomeUseCase takeIncome,
      ParseMoneyUseCase parseMoney) {
    return new IncomeViewModel(sessions, shifts, repository, takeIncome, parseMoney);
  }
}
