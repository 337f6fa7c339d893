/*
 * Builds RefundViewModel objects for Dagger from six use-case providers. Among them are finding a
 * sale, previewing a refund, refunding and printing, printing a refund, and observing refundable
 * sales and unprinted refunds. Each get() asks every provider for one value and passes the six
 * values to the constructor in a fixed order. The constructor is private, so the factory comes
 * only from create(). newInstance() builds the view model directly from values already at hand.
 * The providers are the only stored state, so each get() returns a new RefundViewModel.
 */
package com.example.happylandpos.ui.refund;

import com.example.happylandpos.domain.usecase.refund.FindSaleForRefundUseCase;
import com.example.happylandpos.domain.usecase.refund.ObserveRefundableSalesUseCase;
import com.example.happylandpos.domain.usecase.refund.ObserveUnprintedRefundsUseCase;
import com.example.happylandpos.domain.usecase.refund.PreviewRefundUseCase;
import com.example.happylandpos.domain.usecase.refund.PrintRefundUseCase;
import com.example.happylandpos.domain.usecase.refund.RefundAndPrintUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefundViewModel_Factory implements Factory<RefundViewModel> {
  private final Provider<FindSaleForRefundUseCase> findProvider;

  private final Provider<PreviewRefundUseCase> previewProvider;

  private final Provider<RefundAndPrintUseCase> refundAndPrintProvider;

  private final Provider<PrintRefundUseCase> printRefundProvider;

  private final Provider<ObserveRefundableSalesUseCase> observeSalesProvider;

  private final Provider<ObserveUnprintedRefundsUseCase> observeUnprintedProvider;

  private RefundViewModel_Factory(Provider<FindSaleForRefundUseCase> findProvider,
      Provider<PreviewRefundUseCase> previewProvider,
      Provider<RefundAndPrintUseCase> refundAndPrintProvider,
      Provider<PrintRefundUseCase> printRefundProvider,
      Provider<ObserveRefundableSalesUseCase> observeSalesProvider,
      Provider<ObserveUnprintedRefundsUseCase> observeUnprintedProvider) {
    this.findProvider = findProvider;
    this.previewProvider = previewProvider;
    this.refundAndPrintProvider = refundAndPrintProvider;
    this.printRefundProvider = printRefundProvider;
    this.observeSalesProvider = observeSalesProvider;
    this.observeUnprintedProvider = observeUnprintedProvider;
  }

  @Override
  public RefundViewModel get() {
    // Each provider is called once per get(), and binding scopes decide whether use cases are
    // shared between view models. The argument order must match newInstance and the
    // RefundViewModel constructor. Because the four refund use-case parameters all have different
    // types, a swapped argument fails to compile rather than passing silently.
    return newInstance(findProvider.get(), previewProvider.get(), refundAndPrintProvider.get(), printRefundProvider.get(), observeSalesProvider.get(), observeUnprintedProvider.get());
  }

  public static RefundViewModel_Factory create(
      Provider<FindSaleForRefundUseCase> findProvider,
      Provider<PreviewRefundUseCase> previewProvider,
      Provider<RefundAndPrintUseCase> refundAndPrintProvider,
      Provider<PrintRefundUseCase> printRefundProvider,
      Provider<ObserveRefundableSalesUseCase> observeSalesProvider,
      Provider<ObserveUnprintedRefundsUseCase> observeUnprintedProvider) {
    return new RefundViewModel_Factory(findProvider, previewProvider, refundAndPrintProvider, printRefundProvider, observeSalesProvider, observeUnprintedProvider);
  }

  /**
   * Holds the only RefundViewModel constructor call, used by get() and by callers that supply the
   * use cases themselves.
   */
  public static RefundViewModel newInstance(FindSaleForRefundUseCase find,
      PreviewRefundUseCase preview, RefundAndPrintUseCase refundAndPrint,
      PrintRefundUseCase printRefund, ObserveRefundableSalesUseCase observeSales,
      ObserveUnprintedRefundsUseCase observeUnprinted) {
    return new RefundViewModel(find, preview, refundAndPrint, printRefund, observeSales, observeUnprinted);
  }
}
