/*
 * Gives RegistrationViewModel's full name as the string key for the KeyModule entry; keepFieldType
 * references the class by type.
 */
package com.example.happylandpos.ui.registration;

public final class RegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegistrationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.registration.RegistrationViewModel";
}
