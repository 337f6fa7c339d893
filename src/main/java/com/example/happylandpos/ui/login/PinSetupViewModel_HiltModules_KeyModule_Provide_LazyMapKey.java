/*
 * Carries KeyModule's lazy map key, PinSetupViewModel's full class name, beside a field of that
 * type.
 */
package com.example.happylandpos.ui.login;

public final class PinSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.login.PinSetupViewModel";

  static PinSetupViewModel keepFieldType;
}
