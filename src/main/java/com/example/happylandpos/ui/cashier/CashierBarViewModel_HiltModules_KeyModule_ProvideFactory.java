/*
 * Exposes KeyModule.provide to Dagger as a Factory of Boolean; create always returns the same
 * instance, which is built lazily through a holder class.
 */
package com.example.happylandpos.ui.cashier;

import dagger.internal.Factory;

public final class CashierBarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide.
    return provide();
  }

  public static CashierBarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CashierBarViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder runs once, on the first create call.
   */
  private static final class InstanceHolder {
    static final CashierBarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CashierBarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
