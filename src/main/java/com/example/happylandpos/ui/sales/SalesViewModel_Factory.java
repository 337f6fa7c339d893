/*
 * Builds SalesViewModel objects for dependency injection. create() stores six providers, and each
 * get() takes one value from every provider and passes them to newInstance, which runs the view
 * model constructor. The order is session manager, sale repository, checkout builder,
 * sell-and-print use case, print use case, license repository. The constructor is private, so
 * create() is the only way to get a factory. Every get() returns a new view model. Whether two
 * view models share a dependency depends only on how each provider is scoped.
 */
package com.example.happylandpos.ui.sales;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.license.LicenseRepository;
import com.example.happylandpos.domain.repository.SaleRepository;
import com.example.happylandpos.domain.usecase.sales.BuildCheckoutUseCase;
import com.example.happylandpos.domain.usecase.sales.PrintSaleUseCase;
import com.example.happylandpos.domain.usecase.sales.SellAndPrintUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SalesViewModel_Factory implements Factory<SalesViewModel> {
  /**
   * Providers are kept instead of resolved values, so nothing is fetched until get() runs.
   */
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<SaleRepository> repositoryProvider;

  private final Provider<BuildCheckoutUseCase> buildCheckoutProvider;

  private final Provider<SellAndPrintUseCase> sellAndPrintProvider;

  private final Provider<PrintSaleUseCase> printSaleProvider;

  private final Provider<LicenseRepository> licensesProvider;

  private SalesViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider,
      Provider<BuildCheckoutUseCase> buildCheckoutProvider,
      Provider<SellAndPrintUseCase> sellAndPrintProvider,
      Provider<PrintSaleUseCase> printSaleProvider,
      Provider<LicenseRepository> licensesProvider) {
    this.sessionsProvider = sessionsProvider;
    this.repositoryProvider = repositoryProvider;
    this.buildCheckoutProvider = buildCheckoutProvider;
    this.sellAndPrintProvider = sellAndPrintProvider;
    this.printSaleProvider = printSaleProvider;
    this.licensesProvider = licensesProvider;
  }

  @Override
  public SalesViewModel get() {
    // Each call resolves all six providers again. The argument order must match newInstance's
    // parameter list.
    return newInstance(sessionsProvider.get(), repositoryProvider.get(), buildCheckoutProvider.get(), sellAndPrintProvider.get(), printSaleProvider.get(), licensesProvider.get());
  }

  public static SalesViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<SaleRepository> repositoryProvider,
      Provider<BuildCheckoutUseCase> buildCheckoutProvider,
      Provider<SellAndPrintUseCase> sellAndPrintProvider,
      Provider<PrintSaleUseCase> printSaleProvider,
      Provider<LicenseRepository> licensesProvider) {
    return new SalesViewModel_Factory(sessionsProvider, repositoryProvider, buildCheckoutProvider, sellAndPrintProvider, printSaleProvider, licensesProvider);
  }

  /**
   * This is static, so code that already has concrete dependencies can build the view model
   * without Provider wrappers.
   */
  public static SalesViewModel newInstance(SessionManager sessions, SaleRepository repository,
      BuildCheckoutUseCase buildCheckout, SellAndPrintUseCase sellAndPrint,
      PrintSaleUseCase printSale, LicenseRepository licenses) {
    return new SalesViewModel(sessions, repository, buildCheckout, sellAndPrint, printSale, licenses);
  }
}
