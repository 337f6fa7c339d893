/*
 * Fills HappylandApp's four injected fields, the worker factory, printer control, sync triggers
 * and live-sync watcher, from Dagger providers. create captures the providers once. Each
 * injectMembers call then asks every provider for a value and writes it straight into an existing
 * instance, so those fields must not be private.
 */
package com.example.happylandpos;

import androidx.hilt.work.b;

import com.example.happylandpos.data.sync.LiveSyncWatcher;
import com.example.happylandpos.data.sync.SyncTriggers;
import com.example.happylandpos.domain.repository.PrinterControl;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class HappylandApp_MembersInjector implements MembersInjector<HappylandApp> {
  private final Provider<b> workerFactoryProvider;

  private final Provider<PrinterControl> printerControlProvider;

  private final Provider<SyncTriggers> syncTriggersProvider;

  private final Provider<LiveSyncWatcher> liveSyncProvider;

  private HappylandApp_MembersInjector(Provider<b> workerFactoryProvider,
      Provider<PrinterControl> printerControlProvider, Provider<SyncTriggers> syncTriggersProvider,
      Provider<LiveSyncWatcher> liveSyncProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.printerControlProvider = printerControlProvider;
    this.syncTriggersProvider = syncTriggersProvider;
    this.liveSyncProvider = liveSyncProvider;
  }

  // The providers are read on every call, in the fixed order worker factory, printer control, sync
  // triggers, live sync. Whether a value is new or shared depends on each binding's scope. If a
  // provider throws, the later fields stay unset.
  @Override
  public void injectMembers(HappylandApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectPrinterControl(instance, printerControlProvider.get());
    injectSyncTriggers(instance, syncTriggersProvider.get());
    injectLiveSync(instance, liveSyncProvider.get());
  }

  // This is the only way to build the injector. It stores the providers and resolves nothing until
  // injectMembers runs.
  public static MembersInjector<HappylandApp> create(Provider<b> workerFactoryProvider,
      Provider<PrinterControl> printerControlProvider, Provider<SyncTriggers> syncTriggersProvider,
      Provider<LiveSyncWatcher> liveSyncProvider) {
    return new HappylandApp_MembersInjector(workerFactoryProvider, printerControlProvider, syncTriggersProvider, liveSyncProvider);
  }

  public static void injectWorkerFactory(HappylandApp instance, b workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectPrinterControl(HappylandApp instance, PrinterControl printerControl) {
    instance.printerControl = printerControl;
  }

  public static void injectSyncTriggers(HappylandApp instance, SyncTriggers syncTriggers) {
    instance.syncTriggers = syncTriggers;
  }

  public static void injectLiveSync(HappylandApp instance, LiveSyncWatcher liveSync) {
    instance.liveSync = liveSync;
  }
}
