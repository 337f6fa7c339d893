/*
 * Holds PlanViewModel's fully qualified class name as the string for the BindsModule map key.
 */
package com.example.happylandpos.ui.billing;

public final class PlanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlanViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.billing.PlanViewModel";
}
