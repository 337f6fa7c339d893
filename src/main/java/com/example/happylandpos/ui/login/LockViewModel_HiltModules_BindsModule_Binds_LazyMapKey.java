/*
 * BindsModule's lazy map key: LockViewModel's full class name, plus a field of that type.
 */
package com.example.happylandpos.ui.login;

public final class LockViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.login.LockViewModel";

  static LockViewModel keepFieldType;
}
