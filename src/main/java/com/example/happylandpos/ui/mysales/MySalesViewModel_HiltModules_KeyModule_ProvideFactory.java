/*
 * Dagger factory for the KeyModule map entry. get() boxes the result of KeyModule.provide(), which
 * is always true.
 */
package com.example.happylandpos.ui.mysales;

import dagger.internal.Factory;

public final class MySalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MySalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MySalesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One stateless instance is shared. The holder class creates it on first use through lazy class
   * initialization.
   */
  private static final class InstanceHolder {
    static final MySalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MySalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
