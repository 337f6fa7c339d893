/*
 * Supplies KeyModule's map value for OpeningCashViewModel. get() boxes provide(), which delegates
 * to KeyModule.provide() and so always returns true. create() returns one shared instance, held by
 * a holder class.
 */
package com.example.happylandpos.ui.shift;

import dagger.internal.Factory;

public final class OpeningCashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OpeningCashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OpeningCashViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance on its first use.
   */
  private static final class InstanceHolder {
    static final OpeningCashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpeningCashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
