/*
 * Exposes KeyModule.provide as a Dagger factory for the Boolean under CatalogViewModel's key.
 * create always returns one holder instance, which the JVM initializes on first use. get boxes the
 * constant true that provide returns.
 */
package com.example.happylandpos.ui.admin;

import dagger.internal.Factory;

public final class CatalogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CatalogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CatalogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CatalogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CatalogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
