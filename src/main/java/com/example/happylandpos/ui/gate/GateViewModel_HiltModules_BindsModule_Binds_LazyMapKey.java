/*
 * Carries BindsModule's lazy map key as GateViewModel's full class name.
 */
package com.example.happylandpos.ui.gate;

public final class GateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.gate.GateViewModel";

  static GateViewModel keepFieldType;
}
