/*
 * Gives the KeyModule entry's class name as a string, with a field typed as RefundViewModel.
 */
package com.example.happylandpos.ui.refund;

public final class RefundViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.refund.RefundViewModel";

  static RefundViewModel keepFieldType;
}
