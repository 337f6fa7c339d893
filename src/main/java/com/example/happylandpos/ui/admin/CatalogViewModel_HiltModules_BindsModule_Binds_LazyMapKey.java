/*
 * Stores CatalogViewModel's qualified name as text, the key used by BindsModule's lazy map
 * binding.
 */
package com.example.happylandpos.ui.admin;

public final class CatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.admin.CatalogViewModel";

  static CatalogViewModel keepFieldType;
}
