/*
 * Gives WizardViewModel's full name as the BindsModule string key; keepFieldType references the
 * class by type.
 */
package com.example.happylandpos.ui.registration;

public final class WizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WizardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.registration.WizardViewModel";
}
