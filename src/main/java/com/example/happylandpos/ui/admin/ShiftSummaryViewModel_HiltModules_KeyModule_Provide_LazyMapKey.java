/*
 * Records the ShiftSummaryViewModel class name that keys the KeyModule map entry, and keeps the
 * class referenced through a typed field.
 */
package com.example.happylandpos.ui.admin;

@SuppressWarnings("unused")
public final class ShiftSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.admin.ShiftSummaryViewModel";

  static ShiftSummaryViewModel keepFieldType;
}
