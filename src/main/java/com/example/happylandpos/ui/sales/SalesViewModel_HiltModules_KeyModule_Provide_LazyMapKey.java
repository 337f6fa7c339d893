/*
 * Holds the class name string used as the lazy map key for KeyModule's entry.
 */
package com.example.happylandpos.ui.sales;

public final class SalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.sales.SalesViewModel";

  static SalesViewModel keepFieldType;
}
