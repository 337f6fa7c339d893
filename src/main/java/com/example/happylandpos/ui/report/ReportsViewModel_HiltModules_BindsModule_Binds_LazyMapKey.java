/*
 * Gives ReportsViewModel's full name as the BindsModule string key; keepFieldType references the
 * class by type.
 */
package com.example.happylandpos.ui.report;

public final class ReportsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReportsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.report.ReportsViewModel";
}
