/*
 * Creates SyncWorker objects whose Context and WorkerParameters are passed in at call time, while
 * the SyncEngine comes from an injected provider. It does not implement Factory because get needs
 * those two runtime arguments.
 */
package com.example.happylandpos.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncWorker_Factory {
  private final Provider<SyncEngine> engineProvider;

  private SyncWorker_Factory(Provider<SyncEngine> engineProvider) {
    this.engineProvider = engineProvider;
  }

  public SyncWorker get(Context appContext, WorkerParameters workerParams) {
    // A SyncEngine is requested from the provider on every call, so each worker receives whatever
    // that binding yields at that moment.
    return newInstance(appContext, workerParams, engineProvider.get());
  }

  public static SyncWorker_Factory create(Provider<SyncEngine> engineProvider) {
    return new SyncWorker_Factory(engineProvider);
  }

  public static SyncWorker newInstance(Context appContext, WorkerParameters workerParams,
      SyncEngine engine) {
    return new SyncWorker(appContext, workerParams, engine);
  }
}
