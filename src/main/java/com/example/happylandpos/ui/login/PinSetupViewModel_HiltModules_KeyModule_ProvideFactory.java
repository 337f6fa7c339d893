/*
 * Supplies KeyModule's constant true through Dagger's Factory interface. Both get and provide
 * delegate to KeyModule.provide, and create always returns the same shared instance.
 */
package com.example.happylandpos.ui.login;

import dagger.internal.Factory;

public final class PinSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PinSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinSetupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create call.
   */
  private static final class InstanceHolder {
    static final PinSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
