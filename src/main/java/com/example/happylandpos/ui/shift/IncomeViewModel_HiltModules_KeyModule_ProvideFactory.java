/*
 * Supplies KeyModule's map value for IncomeViewModel. get() boxes provide(), which delegates to
 * KeyModule.provide() and so always returns true. create() returns one shared instance.
 */
package com.example.happylandpos.ui.shift;

import dagger.internal.Factory;

public final class IncomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IncomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IncomeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance on its first use.
   */
  private static final class InstanceHolder {
    static final IncomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IncomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
