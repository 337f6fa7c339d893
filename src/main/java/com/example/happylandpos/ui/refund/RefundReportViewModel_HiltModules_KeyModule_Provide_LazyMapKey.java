/*
 * Gives the KeyModule entry's class name as a string, with a field typed as RefundReportViewModel.
 */
package com.example.happylandpos.ui.refund;

public final class RefundReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.refund.RefundReportViewModel";

  static RefundReportViewModel keepFieldType;
}
