/*
 * Per-tenant persistence contract for sync: pending uploads leave as a batch, results or a failure
 * are written back, downloaded deltas are applied and each run is logged.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.auth.InvalidSnapshotException

interface SyncStore {
    suspend fun pending(tenantId: String): UploadBatch
    suspend fun applyResults(tenantId: String, results: List<ItemResult>): ResultCounts
    suspend fun markFailed(tenantId: String, batch: UploadBatch)
    /**
     * The annotation only matters to Java callers; Kotlin callers are not forced to catch the
     * exception.
     */
    @Throws(InvalidSnapshotException::class)
    suspend fun applyDelta(tenantId: String, delta: DeltaResponse)
    suspend fun getState(tenantId: String, key: String): String?
    suspend fun putState(tenantId: String, key: String, value: String)
    suspend fun nextSeq(): Long
    suspend fun deviceId(): String
    suspend fun tenantIds(): List<String>
    suspend fun log(
        tenantId: String,
        atUtc: Long,
        ok: Boolean,
        code: String,
        uploaded: Int,
        downloaded: Int,
        failed: Int
    )
}
