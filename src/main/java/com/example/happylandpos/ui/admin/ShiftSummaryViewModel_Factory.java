/*
 * Creates ShiftSummaryViewModel objects for Dagger from a Provider of ShiftSummarySource. create
 * stores the provider, and get resolves it and hands the source to newInstance, which calls the
 * constructor directly.
 */
package com.example.happylandpos.ui.admin;

import com.example.happylandpos.data.report.ShiftSummarySource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShiftSummaryViewModel_Factory implements Factory<ShiftSummaryViewModel> {
  private final Provider<ShiftSummarySource> sourceProvider;

  private ShiftSummaryViewModel_Factory(Provider<ShiftSummarySource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ShiftSummaryViewModel get() {
    // The source is resolved on every call, so each get returns a new ShiftSummaryViewModel;
    // whether the source is shared depends on the provider's scope.
    return newInstance(sourceProvider.get());
  }

  public static ShiftSummaryViewModel_Factory create(
      Provider<ShiftSummarySource> sourceProvider) {
    return new ShiftSummaryViewModel_Factory(sourceProvider);
  }

  public static ShiftSummaryViewModel newInstance(ShiftSummarySource source) {
    return new ShiftSummaryViewModel(source);
  }
}
