/*
 * Dagger factory for KeyModule's boolean: create always returns one shared instance, built when
 * InstanceHolder is first loaded, and get and provide forward to KeyModule.provide, yielding true.
 */
package com.example.happylandpos.ui.sync;

import dagger.internal.Factory;

public final class BackupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BackupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BackupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BackupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
