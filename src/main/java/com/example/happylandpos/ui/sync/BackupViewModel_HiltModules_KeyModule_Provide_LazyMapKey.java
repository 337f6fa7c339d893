/*
 * Holds BackupViewModel's qualified name as the string form of KeyModule's lazy class key.
 */
package com.example.happylandpos.ui.sync;

public final class BackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.sync.BackupViewModel";

  static BackupViewModel keepFieldType;
}
