/*
 * Holds CashierBarViewModel's fully qualified class name as the string for the KeyModule map key.
 */
package com.example.happylandpos.ui.cashier;

public final class CashierBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CashierBarViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.cashier.CashierBarViewModel";
}
