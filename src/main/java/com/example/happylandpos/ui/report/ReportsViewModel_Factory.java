/*
 * Builds ReportsViewModel for Dagger from twelve providers. These cover the item, drill-down,
 * user, closing, refund and discount report use cases, plus printing, export recording, the admin
 * user list, ReportFiles, business-date computation and a java.time.Clock. create only stores the
 * providers, so building the factory resolves nothing. get resolves all twelve in a fixed order
 * and hands them to newInstance, which calls the view model constructor.
 */
package com.example.happylandpos.ui.report;

import com.example.happylandpos.data.report.ReportFiles;
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;
import com.example.happylandpos.domain.usecase.admin.ObserveAdminUsersUseCase;
import com.example.happylandpos.domain.usecase.report.ClosingReportUseCase;
import com.example.happylandpos.domain.usecase.report.DiscountReportUseCase;
import com.example.happylandpos.domain.usecase.report.ItemDrillDownUseCase;
import com.example.happylandpos.domain.usecase.report.ItemReportUseCase;
import com.example.happylandpos.domain.usecase.report.PrintReportUseCase;
import com.example.happylandpos.domain.usecase.report.RecordReportExportUseCase;
import com.example.happylandpos.domain.usecase.report.RefundRangeReportUseCase;
import com.example.happylandpos.domain.usecase.report.UserReportUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class ReportsViewModel_Factory implements Factory<ReportsViewModel> {
  /**
   * The factory holds providers rather than values, so each get call asks every provider afresh.
   * Whether that yields new or shared objects depends on how each binding is scoped.
   */
  private final Provider<ItemReportUseCase> itemReportProvider;

  private final Provider<ItemDrillDownUseCase> drillDownProvider;

  private final Provider<UserReportUseCase> userReportProvider;

  private final Provider<ClosingReportUseCase> closingReportProvider;

  private final Provider<RefundRangeReportUseCase> refundReportProvider;

  private final Provider<DiscountReportUseCase> discountReportProvider;

  private final Provider<PrintReportUseCase> printReportProvider;

  private final Provider<RecordReportExportUseCase> recordExportProvider;

  private final Provider<ObserveAdminUsersUseCase> usersUseCaseProvider;

  private final Provider<ReportFiles> filesProvider;

  private final Provider<ComputeBusinessDateUseCase> businessDateProvider;

  /**
   * Supplies the Clock handed to the view model, resolved on each get call like the use cases.
   */
  private final Provider<Clock> clockProvider;

  /**
   * Private, so instances come only through create. It stores the references and does no checks on
   * them.
   */
  private ReportsViewModel_Factory(Provider<ItemReportUseCase> itemReportProvider,
      Provider<ItemDrillDownUseCase> drillDownProvider,
      Provider<UserReportUseCase> userReportProvider,
      Provider<ClosingReportUseCase> closingReportProvider,
      Provider<RefundRangeReportUseCase> refundReportProvider,
      Provider<DiscountReportUseCase> discountReportProvider,
      Provider<PrintReportUseCase> printReportProvider,
      Provider<RecordReportExportUseCase> recordExportProvider,
      Provider<ObserveAdminUsersUseCase> usersUseCaseProvider, Provider<ReportFiles> filesProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider) {
    this.itemReportProvider = itemReportProvider;
    this.drillDownProvider = drillDownProvider;
    this.userReportProvider = userReportProvider;
    this.closingReportProvider = closingReportProvider;
    this.refundReportProvider = refundReportProvider;
    this.discountReportProvider = discountReportProvider;
    this.printReportProvider = printReportProvider;
    this.recordExportProvider = recordExportProvider;
    this.usersUseCaseProvider = usersUseCaseProvider;
    this.filesProvider = filesProvider;
    this.businessDateProvider = businessDateProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ReportsViewModel get() {
    // Calls the providers in parameter order, item report first and clock last. An exception from
    // any of them stops construction before the view model exists.
    return newInstance(itemReportProvider.get(), drillDownProvider.get(), userReportProvider.get(), closingReportProvider.get(), refundReportProvider.get(), discountReportProvider.get(), printReportProvider.get(), recordExportProvider.get(), usersUseCaseProvider.get(), filesProvider.get(), businessDateProvider.get(), clockProvider.get());
  }

  /**
   * Dagger's entry point for wiring the factory. The argument order matches the constructor, and
   * because all twelve types differ, a misplaced argument fails to compile instead of silently
   * swapping dependencies.
   */
  public static ReportsViewModel_Factory create(
      Provider<ItemReportUseCase> itemReportProvider,
      Provider<ItemDrillDownUseCase> drillDownProvider,
      Provider<UserReportUseCase> userReportProvider,
      Provider<ClosingReportUseCase> closingReportProvider,
      Provider<RefundRangeReportUseCase> refundReportProvider,
      Provider<DiscountReportUseCase> discountReportProvider,
      Provider<PrintReportUseCase> printReportProvider,
      Provider<RecordReportExportUseCase> recordExportProvider,
      Provider<ObserveAdminUsersUseCase> usersUseCaseProvider, Provider<ReportFiles> filesProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider) {
    return new ReportsViewModel_Factory(itemReportProvider, drillDownProvider, userReportProvider, closingReportProvider, refundReportProvider, discountReportProvider, printReportProvider, recordExportProvider, usersUseCaseProvider, filesProvider, businessDateProvider, clockProvider);
  }

  /**
   * Constructs the view model directly from already resolved objects, so a caller holding the
   * dependencies can bypass the providers. It returns a new ReportsViewModel on every call.
   */
  public static ReportsViewModel newInstance(ItemReportUseCase itemReport,
      ItemDrillDownUseCase drillDown, UserReportUseCase userReport,
      ClosingReportUseCase closingReport, RefundRangeReportUseCase refundReport,
      DiscountReportUseCase discountReport, PrintReportUseCase printReport,
      RecordReportExportUseCase recordExport, ObserveAdminUsersUseCase usersUseCase,
      ReportFiles files, ComputeBusinessDateUseCase businessDate, Clock clock) {
    return new ReportsViewModel(itemReport, drillDown, userReport, closingReport, refundReport, discountReport, printReport, recordExport, usersUseCase, files, businessDate, clock);
  }
}
