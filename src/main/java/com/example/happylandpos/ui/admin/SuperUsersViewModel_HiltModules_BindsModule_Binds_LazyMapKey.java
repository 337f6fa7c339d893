/*
 * Records the SuperUsersViewModel class name that keys the BindsModule map entry, and keeps the
 * class referenced through a typed field.
 */
package com.example.happylandpos.ui.admin;

@SuppressWarnings("unused")
public final class SuperUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.admin.SuperUsersViewModel";

  static SuperUsersViewModel keepFieldType;
}
