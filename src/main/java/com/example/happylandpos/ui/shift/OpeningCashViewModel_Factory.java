/*
 * Creates OpeningCashViewModel objects from three providers: money parser, shift opener and logout
 * use case. create() stores the providers. Each get() resolves them in that order and passes them
 * to newInstance, which runs the constructor. The constructor is private, so create() is the only
 * way to get a factory, and each get() returns a new view model.
 */
package com.example.happylandpos.ui.shift;

import com.example.happylandpos.domain.usecase.ParseMoneyUseCase;
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase;
import com.example.happylandpos.domain.usecase.auth.OpenShiftUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpeningCashViewModel_Factory implements Factory<OpeningCashViewModel> {
  private final Provider<ParseMoneyUseCase> parseMoneyProvider;

  private final Provider<OpenShiftUseCase> openShiftProvider;

  private final Provider<LogoutUseCase> logoutProvider;

  private OpeningCashViewModel_Factory(Provider<ParseMoneyUseCase> parseMoneyProvider,
      Provider<OpenShiftUseCase> openShiftProvider, Provider<LogoutUseCase> logoutProvider) {
    this.parseMoneyProvider = parseMoneyProvider;
    this.openShiftProvider = openShiftProvider;
    this.logoutProvider = logoutProvider;
  }

  @Override
  public OpeningCashViewModel get() {
    // Resolution happens on every call. The argument order must match newInstance's parameters.
    return newInstance(parseMoneyProvider.get(), openShiftProvider.get(), logoutProvider.get());
  }

  public static OpeningCashViewModel_Factory create(
      Provider<ParseMoneyUseCase> parseMoneyProvider, Provider<OpenShiftUseCase> openShiftProvider,
      Provider<LogoutUseCase> logoutProvider) {
    return new OpeningCashViewModel_Factory(parseMoneyProvider, openShiftProvider, logoutProvider);
  }

  /**
   * This is static, so a view model can be built directly from concrete dependencies.
   */
  public static OpeningCashViewModel newInstance(ParseMoneyUseCase parseMoney,
      OpenShiftUseCase openShift, LogoutUseCase logout) {
    return new OpeningCashViewModel(parseMoney, openShift, logout);
  }
}
