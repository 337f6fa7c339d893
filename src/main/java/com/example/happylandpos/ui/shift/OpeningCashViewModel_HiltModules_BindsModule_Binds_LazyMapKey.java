/*
 * Holds the class name string used as the lazy map key for BindsModule's OpeningCashViewModel
 * entry.
 */
package com.example.happylandpos.ui.shift;

public final class OpeningCashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.shift.OpeningCashViewModel";

  static OpeningCashViewModel keepFieldType;
}
