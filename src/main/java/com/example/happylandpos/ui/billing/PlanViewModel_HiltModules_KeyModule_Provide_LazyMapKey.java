/*
 * Holds PlanViewModel's fully qualified class name as the string for the KeyModule map key.
 */
package com.example.happylandpos.ui.billing;

public final class PlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlanViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.happylandpos.ui.billing.PlanViewModel";
}
