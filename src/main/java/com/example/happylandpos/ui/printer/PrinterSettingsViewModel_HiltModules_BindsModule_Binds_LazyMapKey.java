/*
 * Holds the lazy key's class name as a string, plus a field typed as PrinterSettingsViewModel that
 * keeps the class referenced.
 */
package com.example.happylandpos.ui.printer;

public final class PrinterSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.happylandpos.ui.printer.PrinterSettingsViewModel";

  static PrinterSettingsViewModel keepFieldType;
}
