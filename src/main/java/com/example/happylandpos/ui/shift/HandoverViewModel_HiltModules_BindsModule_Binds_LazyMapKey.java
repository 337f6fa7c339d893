/*
 * Holds the class name string used as the lazy map key for BindsModule's HandoverViewModel entry.
 */
package com.example.happylandpos.ui.shift;

public final class HandoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.shift.HandoverViewModel";

  static HandoverViewModel keepFieldType;
}
