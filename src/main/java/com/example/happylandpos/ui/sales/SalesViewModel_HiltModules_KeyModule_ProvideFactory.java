/*
 * Supplies KeyModule's map value. get() boxes the result of provide(), which delegates to
 * KeyModule.provide() and so always returns true. create() returns one shared instance.
 */
package com.example.happylandpos.ui.sales;

import dagger.internal.Factory;

public final class SalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SalesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance on its first use.
   */
  private static final class InstanceHolder {
    static final SalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
