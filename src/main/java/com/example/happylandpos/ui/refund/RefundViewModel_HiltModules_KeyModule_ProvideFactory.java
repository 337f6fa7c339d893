/*
 * Dagger factory for the KeyModule map entry. get() boxes KeyModule.provide(), which is always
 * true.
 */
package com.example.happylandpos.ui.refund;

import dagger.internal.Factory;

public final class RefundViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RefundViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RefundViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One stateless instance is shared. The holder class creates it on first use through lazy class
   * initialization.
   */
  private static final class InstanceHolder {
    static final RefundViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RefundViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
