/*
 * Dagger factory for the KeyModule map entry. get() boxes the value from KeyModule.provide(),
 * which is always true.
 */
package com.example.happylandpos.ui.printer;

import dagger.internal.Factory;

public final class PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrinterSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * One stateless factory instance is shared. It is created on first use when this holder class
   * initializes.
   */
  private static final class InstanceHolder {
    static final PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
