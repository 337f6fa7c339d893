/*
 * Wraps KeyModule.provide as a Dagger factory for the Boolean stored under AdminPanelViewModel's
 * key. create returns one shared instance, which the JVM builds on first access of InstanceHolder.
 * get boxes the constant true that provide returns.
 */
package com.example.happylandpos.ui.admin;

import dagger.internal.Factory;

public final class AdminPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminPanelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminPanelViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminPanelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminPanelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
