/*
 * Dagger factory for KeyModule's boolean: create always returns one shared instance, built when
 * InstanceHolder is first loaded, and get and provide both forward to KeyModule.provide, yielding
 * true.
 */
package com.example.happylandpos.ui.shift;

import dagger.internal.Factory;

public final class ShiftCloseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShiftCloseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShiftCloseViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShiftCloseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShiftCloseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
