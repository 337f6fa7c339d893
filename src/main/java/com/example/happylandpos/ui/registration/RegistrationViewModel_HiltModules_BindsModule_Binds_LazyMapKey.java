/*
 * Gives RegistrationViewModel's full name as the string key for the BindsModule entry;
 * keepFieldType references the class by type.
 */
package com.example.happylandpos.ui.registration;

public final class RegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RegistrationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.registration.RegistrationViewModel";
}
