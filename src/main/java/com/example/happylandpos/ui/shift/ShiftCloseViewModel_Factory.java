/*
 * Creates ShiftCloseViewModel objects from seven providers. create() stores them. Each get()
 * resolves them in this order: money parser, shift closer, close-slip printer, logout use case,
 * expected-cash calculator, session manager, close repository. It passes them to newInstance,
 * which calls the constructor. This order differs from the other view model factories, which put
 * the session manager first, so it must be matched against this constructor alone. The constructor
 * is private, so create() is the only way to get a factory. Each get() returns a new view model.
 */
package com.example.happylandpos.ui.shift;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.ShiftCloseRepository;
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase;
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase;
import com.example.happylandpos.domain.usecase.refund.ComputeExpectedCashUseCase;
import com.example.happylandpos.domain.usecase.shift.CloseShiftUseCase;
import com.example.happylandpos.domain.usecase.shift.PrintShiftCloseUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftCloseViewModel_Factory implements Factory<ShiftCloseViewModel> {
  /**
   * Each field holds a provider, not a resolved value, so no dependency is fetched before get().
   */
  private final Provider<ParseMoneyUseCase> parseMoneyProvider;

  private final Provider<CloseShiftUseCase> closeShiftProvider;

  private final Provider<PrintShiftCloseUseCase> printSlipProvider;

  private final Provider<LogoutUseCase> logoutProvider;

  private final Provider<ComputeExpectedCashUseCase> expectedCashProvider;

  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftCloseRepository> closeRepositoryProvider;

  private ShiftCloseViewModel_Factory(Provider<ParseMoneyUseCase> parseMoneyProvider,
      Provider<CloseShiftUseCase> closeShiftProvider,
      Provider<PrintShiftCloseUseCase> printSlipProvider, Provider<LogoutUseCase> logoutProvider,
      Provider<ComputeExpectedCashUseCase> expectedCashProvider,
      Provider<SessionManager> sessionsProvider,
      Provider<ShiftCloseRepository> closeRepositoryProvider) {
    this.parseMoneyProvider = parseMoneyProvider;
    this.closeShiftProvider = closeShiftProvider;
    this.printSlipProvider = printSlipProvider;
    this.logoutProvider = logoutProvider;
    this.expectedCashProvider = expectedCashProvider;
    this.sessionsProvider = sessionsProvider;
    this.closeRepositoryProvider = closeRepositoryProvider;
  }

  @Override
  public ShiftCloseViewModel get() {
    // All seven providers are resolved again on every call. The argument order must match
    // newInstance's parameter list exactly.
    return newInstance(parseMoneyProvider.get(), closeShiftProvider.get(), printSlipProvider.get(), logoutProvider.get(), expectedCashProvider.get(), sessionsProvider.get(), closeRepositoryProvider.get());
  }

  public static ShiftCloseViewModel_Factory create(
      Provider<ParseMoneyUseCase> parseMoneyProvider,
      Provider<CloseShiftUseCase> closeShiftProvider,
      Provider<PrintShiftCloseUseCase> printSlipProvider, Provider<LogoutUseCase> logoutProvider,
      Provider<ComputeExpectedCashUseCase> expectedCashProvider,
      Provider<SessionManager> sessionsProvider,
      Provider<ShiftCloseRepository> closeRepositoryProvider) {
    return new ShiftCloseViewModel_Factory(parseMoneyProvider, closeShiftProvider, printSlipProvider, logoutProvider, expectedCashProvider, sessionsProvider, closeRepositoryProvider);
  }

  /**
   * This is static, so callers with concrete dependencies can build the view model without
   * Provider wrappers. Its parameter order defines the order that get() must follow.
   */
  public static ShiftCloseViewModel newInstance(ParseMoneyUseCase parseMoney,
      CloseShiftUseCase closeShift, PrintShiftCloseUseCase printSlip, LogoutUseCase logout,
      ComputeExpectedCashUseCase expectedCash, SessionManager sessions,
      ShiftCloseRepository closeRepository) {
    return new ShiftCloseViewModel(parseMoney, closeShift, printSlip, logout, expectedCash, sessions, closeRepository);
  }
}
