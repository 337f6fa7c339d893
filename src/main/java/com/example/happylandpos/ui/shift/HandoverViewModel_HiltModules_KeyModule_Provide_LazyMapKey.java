/*
 * Holds the class name string used as the lazy map key for KeyModule's HandoverViewModel entry.
 */
package com.example.happylandpos.ui.shift;

public final class HandoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.shift.HandoverViewModel";

  static HandoverViewModel keepFieldType;
}
