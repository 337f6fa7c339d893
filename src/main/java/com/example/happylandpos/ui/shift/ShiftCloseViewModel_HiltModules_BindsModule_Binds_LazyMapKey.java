/*
 * Holds ShiftCloseViewModel's qualified name as the string form of BindsModule's lazy class key.
 */
package com.example.happylandpos.ui.shift;

public final class ShiftCloseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.shift.ShiftCloseViewModel";

  static ShiftCloseViewModel keepFieldType;
}
