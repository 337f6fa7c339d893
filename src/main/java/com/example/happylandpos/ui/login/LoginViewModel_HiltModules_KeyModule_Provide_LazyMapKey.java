/*
 * Carries KeyModule's lazy map key, LoginViewModel's full class name, beside a field of that type.
 */
package com.example.happylandpos.ui.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.login.LoginViewModel";

  static LoginViewModel keepFieldType;
}
