/*
 * Holds SyncNowViewModel's fully qualified class name as the string for the BindsModule map key.
 */
package com.example.happylandpos.ui.common;

public final class SyncNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SyncNowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.common.SyncNowViewModel";
}
