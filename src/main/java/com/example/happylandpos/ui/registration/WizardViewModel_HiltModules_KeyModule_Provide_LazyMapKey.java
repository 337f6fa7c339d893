/*
 * Gives WizardViewModel's full name as the KeyModule string key; keepFieldType references the
 * class by type.
 */
package com.example.happylandpos.ui.registration;

public final class WizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WizardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.registration.WizardViewModel";
}
