/*
 * Holds the lazy key's class name as a string, plus a field typed as RefundReportViewModel that
 * keeps the class referenced.
 */
package com.example.happylandpos.ui.refund;

public final class RefundReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.refund.RefundReportViewModel";

  static RefundReportViewModel keepFieldType;
}
