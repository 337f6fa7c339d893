/*
 * Supplies KeyModule's map value for HandoverViewModel. get() boxes provide(), which delegates to
 * KeyModule.provide() and so always returns true. create() hands back one shared instance.
 */
package com.example.happylandpos.ui.shift;

import dagger.internal.Factory;

public final class HandoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HandoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HandoverViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance on its first use.
   */
  private static final class InstanceHolder {
    static final HandoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HandoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
