/*
 * Holds UpdateViewModel's qualified name as the string form of KeyModule's lazy class key.
 */
package com.example.happylandpos.ui.update;

public final class UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.update.UpdateViewModel";

  static UpdateViewModel keepFieldType;
}
