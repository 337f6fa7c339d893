/*
 * Creates ReprintViewModel objects for Dagger from a Provider of ReprintSaleUseCase. create stores
 * the provider, and get resolves it and passes the result to newInstance, which does the actual
 * construction.
 */
package com.example.happylandpos.ui.admin;

import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReprintViewModel_Factory implements Factory<ReprintViewModel> {
  private final Provider<ReprintSaleUseCase> reprintProvider;

  private ReprintViewModel_Factory(Provider<ReprintSaleUseCase> reprintProvider) {
    this.reprintProvider = reprintProvider;
  }

  @Override
  public ReprintViewModel get() {
    // The use case is resolved on every call, so each get returns a new ReprintViewModel; whether
    // the use case itself is shared depends on the provider's scope.
    return newInstance(reprintProvider.get());
  }

  public static ReprintViewModel_Factory create(Provider<ReprintSaleUseCase> reprintProvider) {
    return new ReprintViewModel_Factory(reprintProvider);
  }

  public static ReprintViewModel newInstance(ReprintSaleUseCase reprint) {
    return new ReprintViewModel(reprint);
  }
}
