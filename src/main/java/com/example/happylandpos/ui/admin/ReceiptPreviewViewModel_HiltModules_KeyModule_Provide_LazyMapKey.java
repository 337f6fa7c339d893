/*
 * Keeps ReceiptPreviewViewModel's qualified name as text, the key for KeyModule's lazy map
 * binding.
 */
package com.example.happylandpos.ui.admin;

public final class ReceiptPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.admin.ReceiptPreviewViewModel";

  static ReceiptPreviewViewModel keepFieldType;
}
