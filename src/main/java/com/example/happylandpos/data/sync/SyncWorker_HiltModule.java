/*
 * Registers SyncWorker_AssistedFactory in a string-keyed map of worker factories, so the worker
 * factory can look it up by class name.
 */
package com.example.happylandpos.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
public interface SyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.example.happylandpos.data.sync.SyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      SyncWorker_AssistedFactory factory);
}
