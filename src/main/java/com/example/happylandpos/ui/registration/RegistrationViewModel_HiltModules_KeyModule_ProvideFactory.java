/*
 * Supplies KeyModule's value for RegistrationViewModel as a Factory, and get boxes the result of
 * provide, which delegates to KeyModule.provide.
 */
package com.example.happylandpos.ui.registration;

import dagger.internal.Factory;

public final class RegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegistrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one instance is shared, and the holder class creates it on the
    // first create call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistrationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
