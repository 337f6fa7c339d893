/*
 * Builds RefundReportViewModel objects for Dagger from three providers, one of them a java.time
 * Clock. Each get() draws a value from each provider and passes them, in a fixed order, to the
 * constructor. create() is the only way to get the factory, and newInstance() builds directly from
 * values the caller already has.
 */
package com.example.happylandpos.ui.refund;

import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;
import com.example.happylandpos.domain.usecase.refund.RefundReportUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class RefundReportViewModel_Factory implements Factory<RefundReportViewModel> {
  private final Provider<RefundReportUseCase> loadReportProvider;

  private final Provider<ComputeBusinessDateUseCase> businessDateProvider;

  private final Provider<Clock> clockProvider;

  private RefundReportViewModel_Factory(Provider<RefundReportUseCase> loadReportProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider) {
    this.loadReportProvider = loadReportProvider;
    this.businessDateProvider = businessDateProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RefundReportViewModel get() {
    // Every get() asks the Clock provider again, so the clock comes from whatever Clock binding is
    // in use.
    return newInstance(loadReportProvider.get(), businessDateProvider.get(), clockProvider.get());
  }

  public static RefundReportViewModel_Factory create(
      Provider<RefundReportUseCase> loadReportProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider) {
    return new RefundReportViewModel_Factory(loadReportProvider, businessDateProvider, clockProvider);
  }

  /**
   * Keeps the constructor call and its argument order in one place.
   */
  public static RefundReportViewModel newInstance(RefundReportUseCase loadReport,
      ComputeBusinessDateUseCase businessDate, Clock clock) {
    return new RefundReportViewModel(loadReport, businessDate, clock);
  }
}
