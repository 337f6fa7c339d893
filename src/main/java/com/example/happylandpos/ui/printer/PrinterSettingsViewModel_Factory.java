/*
 * Builds PrinterSettingsViewModel objects for Dagger from five Provider handles. Each get() pulls
 * one value from every provider and hands the five values, in a fixed order, to the view model's
 * constructor. The constructor is private, so create() is the only way to get the factory.
 * newInstance() builds the view model directly from dependencies the caller already has. Only the
 * providers are stored, so each get() returns a fresh PrinterSettingsViewModel.
 */
package com.example.happylandpos.ui.printer;

import com.example.happylandpos.domain.repository.PrinterConfigSource;
import com.example.happylandpos.domain.repository.PrinterDiscovery;
import com.example.happylandpos.domain.usecase.printer.ReconnectPrinterUseCase;
import com.example.happylandpos.domain.usecase.printer.SavePrinterUseCase;
import com.example.happylandpos.domain.usecase.printer.TestPrintUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterSettingsViewModel_Factory implements Factory<PrinterSettingsViewModel> {
  private final Provider<PrinterConfigSource> sourceProvider;

  private final Provider<PrinterDiscovery> discoveryProvider;

  private final Provider<SavePrinterUseCase> saveProvider;

  private final Provider<TestPrintUseCase> testPrintProvider;

  private final Provider<ReconnectPrinterUseCase> reconnectProvider;

  private PrinterSettingsViewModel_Factory(Provider<PrinterConfigSource> sourceProvider,
      Provider<PrinterDiscovery> discoveryProvider, Provider<SavePrinterUseCase> saveProvider,
      Provider<TestPrintUseCase> testPrintProvider,
      Provider<ReconnectPrinterUseCase> reconnectProvider) {
    this.sourceProvider = sourceProvider;
    this.discoveryProvider = discoveryProvider;
    this.saveProvider = saveProvider;
    this.testPrintProvider = testPrintProvider;
    this.reconnectProvider = reconnectProvider;
  }

  @Override
  public PrinterSettingsViewModel get() {
    // Each provider is called once per get(), so the scope of each binding decides whether
    // instances are shared. Arguments must stay in the same order as newInstance and the
    // constructor.
    return newInstance(sourceProvider.get(), discoveryProvider.get(), saveProvider.get(), testPrintProvider.get(), reconnectProvider.get());
  }

  public static PrinterSettingsViewModel_Factory create(
      Provider<PrinterConfigSource> sourceProvider,
      Provider<PrinterDiscovery> discoveryProvider, Provider<SavePrinterUseCase> saveProvider,
      Provider<TestPrintUseCase> testPrintProvider,
      Provider<ReconnectPrinterUseCase> reconnectProvider) {
    return new PrinterSettingsViewModel_Factory(sourceProvider, discoveryProvider, saveProvider, testPrintProvider, reconnectProvider);
  }

  /**
   * Single place where the constructor is called, shared by get() and direct callers.
   */
  public static PrinterSettingsViewModel newInstance(PrinterConfigSource source,
      PrinterDiscovery discovery, SavePrinterUseCase save, TestPrintUseCase testPrint,
      ReconnectPrinterUseCase reconnect) {
    return new PrinterSettingsViewModel(source, discovery, save, testPrint, reconnect);
  }
}
