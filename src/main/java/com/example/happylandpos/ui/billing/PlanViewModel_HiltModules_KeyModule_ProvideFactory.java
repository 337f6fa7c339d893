/*
 * Exposes KeyModule.provide to Dagger as a Factory of Boolean, with create always returning one
 * shared instance.
 */
package com.example.happylandpos.ui.billing;

import dagger.internal.Factory;

public final class PlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true that provide returns.
    return provide();
  }

  public static PlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers building the single instance until create is first called, and class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    static final PlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
