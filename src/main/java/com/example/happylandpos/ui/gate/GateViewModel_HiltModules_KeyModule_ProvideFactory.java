/*
 * Supplies KeyModule's constant true through Dagger's Factory interface. Both get and provide
 * delegate to KeyModule.provide, and create always returns one shared instance.
 */
package com.example.happylandpos.ui.gate;

import dagger.internal.Factory;

public final class GateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create call.
   */
  private static final class InstanceHolder {
    static final GateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
