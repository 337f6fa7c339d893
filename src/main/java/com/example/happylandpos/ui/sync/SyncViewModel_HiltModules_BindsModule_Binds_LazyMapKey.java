/*
 * Holds SyncViewModel's qualified name as the string form of BindsModule's lazy class key.
 */
package com.example.happylandpos.ui.sync;

public final class SyncViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.sync.SyncViewModel";

  static SyncViewModel keepFieldType;
}
