/*
 * Holds AdminPanelViewModel's qualified name as text, the key for BindsModule's lazy map binding.
 */
package com.example.happylandpos.ui.admin;

public final class AdminPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.admin.AdminPanelViewModel";

  static AdminPanelViewModel keepFieldType;
}
