/*
 * Builds BuildCheckoutUseCase instances for Dagger by taking a ParseMoneyUseCase from the injected
 * provider and passing it to the use case constructor. create wraps the provider once, and get
 * resolves it again on every call.
 */
package com.example.happylandpos.domain.usecase.sales;

import com.example.happylandpos.domain.usecase.ParseMoneyUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BuildCheckoutUseCase_Factory implements Factory<BuildCheckoutUseCase> {
  private final Provider<ParseMoneyUseCase> parseMoneyProvider;

  private BuildCheckoutUseCase_Factory(Provider<ParseMoneyUseCase> parseMoneyProvider) {
    this.parseMoneyProvider = parseMoneyProvider;
  }

  @Override
  public BuildCheckoutUseCase get() {
    return newInstance(parseMoneyProvider.get());
  }

  public static BuildCheckoutUseCase_Factory create(
      Provider<ParseMoneyUseCase> parseMoneyProvider) {
    return new BuildCheckoutUseCase_Factory(parseMoneyProvider);
  }

  /**
   * Constructs the use case directly from an already resolved parser, so get and hand wiring share
   * one constructor call site.
   */
  public static BuildCheckoutUseCase newInstance(ParseMoneyUseCase parseMoney) {
    return new BuildCheckoutUseCase(parseMoney);
  }
}
