/*
 * Builds ReceiptPreviewViewModel from providers of a receipt preview use case, a template-saving
 * use case and a ReceiptPreviewRenderer. create stores the three providers. get draws one value
 * from each in that order and passes them to newInstance, which calls the constructor. Each get
 * call yields a new view model.
 */
package com.example.happylandpos.ui.admin;

import com.example.happylandpos.domain.usecase.receipt.PreviewReceiptUseCase;
import com.example.happylandpos.domain.usecase.receipt.SaveReceiptTemplateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptPreviewViewModel_Factory implements Factory<ReceiptPreviewViewModel> {
  private final Provider<PreviewReceiptUseCase> previewProvider;

  private final Provider<SaveReceiptTemplateUseCase> saveProvider;

  private final Provider<ReceiptPreviewRenderer> rendererProvider;

  private ReceiptPreviewViewModel_Factory(Provider<PreviewReceiptUseCase> previewProvider,
      Provider<SaveReceiptTemplateUseCase> saveProvider,
      Provider<ReceiptPreviewRenderer> rendererProvider) {
    this.previewProvider = previewProvider;
    this.saveProvider = saveProvider;
    this.rendererProvider = rendererProvider;
  }

  @Override
  public ReceiptPreviewViewModel get() {
    // If a provider throws, the ones after it are not asked and no view model is built.
    return newInstance(previewProvider.get(), saveProvider.get(), rendererProvider.get());
  }

  public static ReceiptPreviewViewModel_Factory create(
      Provider<PreviewReceiptUseCase> previewProvider,
      Provider<SaveReceiptTemplateUseCase> saveProvider,
      Provider<ReceiptPreviewRenderer> rendererProvider) {
    return new ReceiptPreviewViewModel_Factory(previewProvider, saveProvider, rendererProvider);
  }

  /**
   * Lets a caller that already holds the three values build the view model without providers.
   */
  public static ReceiptPreviewViewModel newInstance(PreviewReceiptUseCase preview,
      SaveReceiptTemplateUseCase save, ReceiptPreviewRenderer renderer) {
    return new ReceiptPreviewViewModel(preview, save, renderer);
  }
}
