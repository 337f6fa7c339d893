/*
 * Supplies SellAndPrintUseCase objects to Dagger by combining a CompleteSaleUseCase and a
 * PrintSaleUseCase. Both are resolved from providers on every get call and passed to the
 * constructor in that order.
 */
package com.example.happylandpos.domain.usecase.sales;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SellAndPrintUseCase_Factory implements Factory<SellAndPrintUseCase> {
  private final Provider<CompleteSaleUseCase> completeSaleProvider;

  private final Provider<PrintSaleUseCase> printSaleProvider;

  private SellAndPrintUseCase_Factory(Provider<CompleteSaleUseCase> completeSaleProvider,
      Provider<PrintSaleUseCase> printSaleProvider) {
    this.completeSaleProvider = completeSaleProvider;
    this.printSaleProvider = printSaleProvider;
  }

  @Override
  public SellAndPrintUseCase get() {
    // When these providers are backed by the factories for those two use cases, one call here
    // builds both of them together with their own six and five dependencies.
    return newInstance(completeSaleProvider.get(), printSaleProvider.get());
  }

  public static SellAndPrintUseCase_Factory create(
      Provider<CompleteSaleUseCase> completeSaleProvider,
      Provider<PrintSaleUseCase> printSaleProvider) {
    return new SellAndPrintUseCase_Factory(completeSaleProvider, printSaleProvider);
  }

  public static SellAndPrintUseCase newInstance(CompleteSaleUseCase completeSale,
      PrintSaleUseCase printSale) {
    return new SellAndPrintUseCase(completeSale, printSale);
  }
}
