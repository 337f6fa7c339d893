/*
 * Gives the KeyModule entry's class name as a string, plus a field typed as MySalesViewModel.
 */
package com.example.happylandpos.ui.mysales;

public final class MySalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.mysales.MySalesViewModel";

  static MySalesViewModel keepFieldType;
}
