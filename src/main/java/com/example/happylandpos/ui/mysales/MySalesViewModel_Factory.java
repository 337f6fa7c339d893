/*
 * Builds MySalesViewModel objects for Dagger from six Provider handles. Each call to get() asks
 * every provider for one value and passes the six values, in a fixed order, to the view model's
 * constructor. The constructor is private, so callers obtain the factory through create().
 * newInstance() lets code that already holds the six dependencies build the view model directly.
 * The factory keeps no state besides the providers, so every get() returns a new MySalesViewModel.
 */
package com.example.happylandpos.ui.mysales;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.license.LicenseGate;
import com.example.happylandpos.domain.repository.MySalesRepository;
import com.example.happylandpos.domain.repository.SaleRepository;
import com.example.happylandpos.domain.repository.TodayProvider;
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MySalesViewModel_Factory implements Factory<MySalesViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<MySalesRepository> repositoryProvider;

  private final Provider<TodayProvider> todayProvider;

  private final Provider<SaleRepository> salesProvider;

  private final Provider<LicenseGate> licenseProvider;

  private final Provider<ReprintSaleUseCase> reprintSaleProvider;

  private MySalesViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<MySalesRepository> repositoryProvider, Provider<TodayProvider> todayProvider,
      Provider<SaleRepository> salesProvider, Provider<LicenseGate> licenseProvider,
      Provider<ReprintSaleUseCase> reprintSaleProvider) {
    this.sessionsProvider = sessionsProvider;
    this.repositoryProvider = repositoryProvider;
    this.todayProvider = todayProvider;
    this.salesProvider = salesProvider;
    this.licenseProvider = licenseProvider;
    this.reprintSaleProvider = reprintSaleProvider;
  }

  @Override
  public MySalesViewModel get() {
    // Each provider is asked exactly once per call, so the view model gets whatever instance each
    // binding's scope hands out. The order of arguments must match both newInstance and the
    // MySalesViewModel constructor.
    return newInstance(sessionsProvider.get(), repositoryProvider.get(), todayProvider.get(), salesProvider.get(), licenseProvider.get(), reprintSaleProvider.get());
  }

  public static MySalesViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<MySalesRepository> repositoryProvider, Provider<TodayProvider> todayProvider,
      Provider<SaleRepository> salesProvider, Provider<LicenseGate> licenseProvider,
      Provider<ReprintSaleUseCase> reprintSaleProvider) {
    return new MySalesViewModel_Factory(sessionsProvider, repositoryProvider, todayProvider, salesProvider, licenseProvider, reprintSaleProvider);
  }

  /**
   * Holds the only constructor call, so get() and direct callers cannot drift apart in argument
   * order.
   */
  public static MySalesViewModel newInstance(SessionManager sessions,
      MySalesRepository repository, TodayProvider todayProvider, SaleRepository sales,
      LicenseGate license, ReprintSaleUseCase reprintSale) {
    return new MySalesViewModel(sessions, repository, todayProvider, sales, license, reprintSale);
  }
}
