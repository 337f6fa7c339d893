/*
 * Gives the KeyModule entry's class name as a string, along with a field typed as
 * PrinterSettingsViewModel.
 */
package com.example.happylandpos.ui.printer;

public final class PrinterSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.printer.PrinterSettingsViewModel";

  static PrinterSettingsViewModel keepFieldType;
}
