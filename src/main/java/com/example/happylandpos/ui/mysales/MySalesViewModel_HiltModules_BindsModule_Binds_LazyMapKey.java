/*
 * Supplies the key's class name as a string, plus a field typed as MySalesViewModel that keeps the
 * class referenced.
 */
package com.example.happylandpos.ui.mysales;

public final class MySalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.mysales.MySalesViewModel";

  static MySalesViewModel keepFieldType;
}
