/*
 * Exposes KeyModule.provide to Dagger as a Factory of Boolean; create always returns one shared
 * instance, built lazily by a holder class.
 */
package com.example.happylandpos.ui.common;

import dagger.internal.Factory;

public final class SyncNowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide.
    return provide();
  }

  public static SyncNowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SyncNowViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SyncNowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncNowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
