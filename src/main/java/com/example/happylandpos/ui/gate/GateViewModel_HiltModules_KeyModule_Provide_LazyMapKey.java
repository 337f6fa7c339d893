/*
 * Carries KeyModule's lazy map key as GateViewModel's full class name, with a field of that type.
 */
package com.example.happylandpos.ui.gate;

public final class GateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.gate.GateViewModel";

  static GateViewModel keepFieldType;
}
