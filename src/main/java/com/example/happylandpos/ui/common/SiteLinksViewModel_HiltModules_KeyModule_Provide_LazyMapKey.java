/*
 * Holds SiteLinksViewModel's fully qualified class name as the string for the KeyModule map key.
 */
package com.example.happylandpos.ui.common;

public final class SiteLinksViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SiteLinksViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.common.SiteLinksViewModel";
}
