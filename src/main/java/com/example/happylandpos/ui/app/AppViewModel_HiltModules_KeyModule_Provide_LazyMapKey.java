/*
 * Records the AppViewModel class name that keys the KeyModule map entry, and keeps the class
 * referenced through a typed field.
 */
package com.example.happylandpos.ui.app;

@SuppressWarnings("unused")
public final class AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.app.AppViewModel";

  static AppViewModel keepFieldType;
}
