/*
 * Carries KeyModule's lazy map key, AppLockViewModel's full class name, beside a field of that
 * type.
 */
package com.example.happylandpos.ui.login;

public final class AppLockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.login.AppLockViewModel";

  static AppLockViewModel keepFieldType;
}
