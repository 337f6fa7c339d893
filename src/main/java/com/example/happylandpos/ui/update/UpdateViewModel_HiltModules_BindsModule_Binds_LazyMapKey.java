/*
 * Holds UpdateViewModel's qualified name as the string form of BindsModule's lazy class key.
 */
package com.example.happylandpos.ui.update;

public final class UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.update.UpdateViewModel";

  static UpdateViewModel keepFieldType;
}
