/*
 * What the status bar and the sync screen show about uploads: how many local records wait or
 * failed, the single indicator derived from that, the printer's last known state, and the sync
 * history and controls.
 */
package com.example.happylandpos.domain.sync

import kotlinx.coroutines.flow.Flow

/** Records still to upload ([pending]) and records the server refused ([failed]). */
data class SyncCounts(
    val pending: Int,
    val failed: Int,
) {
    val total: Int get() = pending + failed

    operator fun plus(other: SyncCounts): SyncCounts =
        SyncCounts(pending + other.pending, failed + other.failed)
}

/** The one sync state shown in the status bar; see [deriveSyncIndicator]. */
sealed interface SyncIndicator {
    /** No network; [unsynced] records wait. */
    data class Offline(val unsynced: Int) : SyncIndicator
    data class Failed(val failed: Int) : SyncIndicator
    data class Waiting(val pending: Int) : SyncIndicator
    data object Synced : SyncIndicator
}

/** The printer's state after the last print attempt. */
enum class PrinterStatus {
    CONNECTED,
    NOT_CONFIGURED,
    ERROR,
    DISCONNECTED,
}

/** Summary of the sync engine for one tenant. */
data class SyncInfo(
    /** When the last sync pass succeeded, or null if none has. */
    val lastSuccessUtc: Long?,
    /** A sync pass is running now. */
    val running: Boolean,
    /** The device clock is not trusted, so recording is limited until the server confirms it. */
    val limitedMode: Boolean,
)

/** One sync attempt in the history; [code] is one of [SyncCodes]. */
data class SyncLogEntry(
    val atUtc: Long,
    val code: String,
    val ok: Boolean,
    val uploaded: Int,
    val downloaded: Int,
    val failed: Int,
)

/** The sync screen's view of the sync engine. */
interface SyncControl {
    /** Asks for a sync pass as soon as possible. */
    fun requestSync()

    /** Number of local records not yet uploaded. */
    fun observeBacklog(tenantId: String): Flow<Int>

    fun observeInfo(tenantId: String): Flow<SyncInfo>

    /** The newest [limit] history entries, newest first. */
    fun observeLog(tenantId: String, limit: Int): Flow<List<SyncLogEntry>>
}
