/*
 * Holds ItemPicturesViewModel's fully qualified class name as the string for the BindsModule map
 * key.
 */
package com.example.happylandpos.ui.common;

public final class ItemPicturesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ItemPicturesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.common.ItemPicturesViewModel";
}
