/*
 * Binds the sync layer's concrete classes to the interfaces injected elsewhere, all in the
 * singleton component. ClockMonitor fills two roles: the domain ClockGate and the data-layer
 * ClockState.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.data.sync.ClockState
import com.example.happylandpos.data.sync.RoomSyncStore
import com.example.happylandpos.data.sync.SqlCipherBackupExporter
import com.example.happylandpos.data.sync.SyncControlImpl
import com.example.happylandpos.data.sync.SyncStore
import com.example.happylandpos.domain.sync.ClockGate
import com.example.happylandpos.domain.sync.SyncControl
import com.example.happylandpos.domain.usecase.backup.BackupExporter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SyncBindingsModule {

    @Binds
    abstract fun store(impl: RoomSyncStore): SyncStore

    @Binds
    abstract fun control(impl: SyncControlImpl): SyncControl

    /**
     * Consumers of ClockGate and of ClockState both reach ClockMonitor. Whether they share one
     * instance depends on ClockMonitor's own scope.
     */
    @Binds
    abstract fun clockGate(impl: ClockMonitor): ClockGate

    @Binds
    abstract fun clockState(impl: ClockMonitor): ClockState

    /**
     * Backup use cases see only BackupExporter, and this binding routes them to the SQLCipher
     * exporter.
     */
    @Binds
    abstract fun backup(impl: SqlCipherBackupExporter): BackupExporter
}
