/*
 * Gives WelcomeViewModel's full name as the string key for the KeyModule entry; keepFieldType
 * references the class by type.
 */
package com.example.happylandpos.ui.registration;

public final class WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WelcomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.registration.WelcomeViewModel";
}
