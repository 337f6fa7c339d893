/*
 * Dagger factory for the KeyModule map entry. get() boxes KeyModule.provide(), which always
 * returns true.
 */
package com.example.happylandpos.ui.refund;

import dagger.internal.Factory;

public final class RefundReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RefundReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RefundReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One stateless instance is shared. It is created on first use through this holder class's
   * initialization.
   */
  private static final class InstanceHolder {
    static final RefundReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RefundReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
