/*
 * Lets the Hilt WorkManager integration build SyncWorker instances from a Context and
 * WorkerParameters supplied at run time.
 */
package com.example.happylandpos.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory<SyncWorker> {
}
