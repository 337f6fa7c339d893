/*
 * Records the ShiftSummaryViewModel class name that keys the BindsModule map entry, and keeps the
 * class referenced through a typed field.
 */
package com.example.happylandpos.ui.admin;

@SuppressWarnings("unused")
public final class ShiftSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.admin.ShiftSummaryViewModel";

  static ShiftSummaryViewModel keepFieldType;
}
