/*
 * Holds the class name string used as the lazy map key for BindsModule's IncomeViewModel entry.
 */
package com.example.happylandpos.ui.shift;

public final class IncomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.shift.IncomeViewModel";

  static IncomeViewModel keepFieldType;
}
